/*
 * Builds a 72dp playback bar and keeps it in step with the player. The bar holds a cover image, a
 * title and subtitle block, and previous, play-pause, next and close buttons. onPlayStateChanged
 * unlocks the cover, the text block and the play button for every state except 2 and 3, then posts
 * a MusicPanelUpdater for every state except 2. The Handler runs each posted updater, and the
 * updater writes the track metadata into the package-private views. Play-pause, previous and next
 * clicks go to the shared MusicPlayerManager, while cover, text and close clicks go to the
 * listener given to setItemClickListener.
 */
package com.tencent.mtt.external.reader.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.tencent.common.resources.MttResources;
import com.tencent.common.resources.TESResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

public class MusicPanel implements OnClickListener, PlayerStatusListener,
		PlaybackListener {

	/**
	 * PANEL_HEIGHT sets the height of both panelView and contentLayout, so the content fills the
	 * outer container with no gap.
	 */
	private static final int PANEL_HEIGHT = MttResources.dip2px(72);

	// layout
	private static final int COVER_MARGIN_LEFT = MttResources
			.dip2px(10);
	private static final int PREV_MARGIN = MttResources
			.dip2px(6);
	/**
	 * The 9dp margin above and below the 54dp cover adds up to the 72dp panel height, so the cover
	 * spans the whole bar.
	 */
	private static final int COVER_MARGIN_VERTICAL = MttResources
			.dip2px(9);
	private static final int COVER_WIDTH = MttResources
			.dip2px(54);
	private static final int COVER_HEIGHT = MttResources
			.dip2px(54);
	private static final int COVER_MARGIN_RIGHT = MttResources
			.dip2px(10);
	/**
	 * Loaded once into a static and shown as the cover until onStart or an updater sets the
	 * track's own album cover.
	 */
	private static final Bitmap DEFAULT_ALBUM = TESResources
			.getBitmap("music_default_album");
	private static final int TITLE_MARGIN_BOTTOM = MttResources
			.dip2px(2);

	// attr
	private static final int TITLE_TEXT_SIZE = TESResources
			.getDimensionPixelSize("video_dp_16");
	private static final int TITLE_COLOR = TESResources
			.getColor("file_item_main_text");
	private static final int SUBTITLE_TEXT_SIZE = TESResources
			.getDimensionPixelSize("video_dp_12");
	private static final int SUBTITLE_COLOR = TESResources
			.getColor("theme_history_url_text_normal");
	/**
	 * setPlaying swaps between these two static drawables, so every MusicPanel instance shares the
	 * same two objects.
	 */
	private static final Drawable PLAY_DRAWABLE = TESResources
			.getDrawable("music_pannel_player_btn");
	private static final Drawable PAUSE_DRAWABLE = TESResources
			.getDrawable("music_pannel_pause_btn");
	private static int SEPARATOR_COLOR = TESResources
			.getColor("file_music_pannel_seperator_color");

	/**
	 * A 45dp button with 10dp padding on each side leaves a 25dp area for the icon.
	 */
	private static final int BUTTON_WIDTH = MttResources.dip2px(45);
	private static final int BUTTON_HEIGHT = MttResources.dip2px(45);
	private static final int BUTTON_MARGIN = MttResources.dip2px(4);
	private static final int BUTTON_PADDING = MttResources.dip2px(10);

	// UI
	private QBLinearLayout panelView;
	private Context context;
	private RelativeLayout contentLayout;
	/**
	 * These views are package-private because MusicPanelUpdater reads and writes them directly
	 * from its run method.
	 */
	ImageView coverView;
	QBTextView titleView;
	QBTextView subtitleView;

	/**
	 * 上一首
	 */
	private ImageView prevButton;

	/**
	 * 下一首
	 */
	private ImageView nextButton;

	/**
	 * 播放-暂停
	 */
	ImageView playButton;

	/**
	 * 关闭
	 */
	private ImageView closeButton;
	/**
	 * 居中标题
	 */
	QBLinearLayout textContainer;
	// playing?
	private boolean playing = false;

	private Handler handler;
	/**
	 * This stays null until setItemClickListener is called, and onClick checks for null before
	 * forwarding.
	 */
	private OnClickListener externalClickListener;
	/**
	 * The singleton is fetched once when the panel is built, and MusicPanelUpdater reads it
	 * through the panel to get the current URL or path.
	 */
	MusicPlayerManager playerController = MusicPlayerManager.getInstance();

	/**
	 * The views are built first because the layout animation is set on panelView. The Handler
	 * binds to the constructing thread's Looper, so every refresh posted by postUpdate runs on that
	 * thread.
	 */
	public MusicPanel(Context context) {
		super();
		this.context = context;
		initViews();

		handler = new Handler();
		panelView.setLayoutAnimation(createLayoutAnimation());
	}

	/**
	 * The fade goes from fully transparent to opaque in 200ms, and the zero delay makes all
	 * children fade together instead of one after another.
	 */
	private LayoutAnimationController createLayoutAnimation() {
		Animation anim = new AlphaAnimation(0, 1);
		anim.setDuration(200);
		return new LayoutAnimationController(anim, 0);
	}

	private void initViews() {
		panelView = new QBLinearLayout(context);
		panelView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, PANEL_HEIGHT));
		panelView.setBackgroundColor(TESResources.getColor("transparent"));
		// add panel container
		contentLayout = new RelativeLayout(context);
		// The ids 3000 to 3007 are both RelativeLayout anchors (3001 and 3003 are named in
		// textContainer's rules) and the keys of onClick's switch, so a changed id must change in
		// both places.
		contentLayout.setId(3000);
		contentLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, PANEL_HEIGHT));
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout
				.setBackgroundColor(TESResources.getColor("file_music_pannel_bg_color"));
		{
			ImageView separator = new ImageView(context);
			// FIT_XY stretches the solid colour drawable over the full width and the 1-pixel
			// height, which draws a hairline along the top edge.
			separator.setImageDrawable(new ColorDrawable(SEPARATOR_COLOR));
			separator.setScaleType(ScaleType.FIT_XY);
			LayoutParams vsl = new LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			vsl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			separator.setLayoutParams(vsl);
			contentLayout.addView(separator);
		}

		// add cover
		coverView = new ImageView(context);
		coverView.setId(3001);
		{
			LayoutParams cvl = new LayoutParams(COVER_WIDTH, COVER_HEIGHT);
			cvl.setMargins(COVER_MARGIN_LEFT, COVER_MARGIN_VERTICAL,
					COVER_MARGIN_RIGHT, COVER_MARGIN_VERTICAL);
			cvl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			coverView.setLayoutParams(cvl);
		}
		coverView.setImageBitmap(DEFAULT_ALBUM);
		coverView.setScaleType(ScaleType.FIT_XY);
		coverView.setOnClickListener(this);
		contentLayout.addView(coverView);

		// add control buttons
		QBLinearLayout playButtonContainer = new QBLinearLayout(context);
		{
			playButtonContainer.setId(3003);
			LayoutParams mpbLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			// The button row is right-aligned and only as wide as its buttons, so the text
			// container takes the space left between the cover and the row.
			mpbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			playButtonContainer.setLayoutParams(mpbLayoutParams);
			playButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
			playButtonContainer.setGravity(Gravity.CENTER_VERTICAL);

			// add previous button
			prevButton = new ImageView(context);
			LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(
					BUTTON_WIDTH, BUTTON_HEIGHT);
			// PREV_MARGIN is the left margin of the previous button and the right margin of the
			// close button, which gives the row the same 6dp inset at both ends.
			pbParams.setMargins(PREV_MARGIN, 0, 0, 0);
			prevButton.setLayoutParams(pbParams);
			prevButton.setScaleType(ScaleType.FIT_XY);
			prevButton.setPadding(BUTTON_PADDING, BUTTON_PADDING,
					BUTTON_PADDING, BUTTON_PADDING);

			prevButton.setImageDrawable(TESResources
					.getDrawable("music_pannel_prev_btn"));

			prevButton.setId(3004);
			prevButton.setOnClickListener(this);
			playButtonContainer.addView(prevButton);
			// add play button
			playButton = new ImageView(context);
			LinearLayout.LayoutParams mtcbParams = new LinearLayout.LayoutParams(
					BUTTON_WIDTH, BUTTON_HEIGHT);
			mtcbParams.setMargins(BUTTON_MARGIN, 0, 0, 0);
			playButton.setLayoutParams(mtcbParams);
			playButton.setScaleType(ScaleType.FIT_XY);
			// The extra 5 is raw pixels, not dp, so the play icon is drawn a little smaller than
			// the other icons inside the same 45dp box.
			playButton.setPadding(BUTTON_PADDING + 5, BUTTON_PADDING + 5,
					BUTTON_PADDING + 5, BUTTON_PADDING + 5);
			playButton.setImageDrawable(PLAY_DRAWABLE);
			playButton.setId(3006);
			playButton.setOnClickListener(this);
			playButtonContainer.addView(playButton);
			// add next button
			nextButton = new ImageView(context);
			LinearLayout.LayoutParams nbParams = new LinearLayout.LayoutParams(
					BUTTON_WIDTH, BUTTON_HEIGHT);
			nbParams.setMargins(BUTTON_MARGIN, 0, 0, 0);
			nextButton.setLayoutParams(nbParams);
			nextButton.setScaleType(ScaleType.FIT_XY);
			nextButton.setImageDrawable(TESResources
					.getDrawable("music_pannel_next_btn"));
			nextButton.setId(3005);
			nextButton.setPadding(BUTTON_PADDING, BUTTON_PADDING,
					BUTTON_PADDING, BUTTON_PADDING);
			nextButton.setOnClickListener(this);
			playButtonContainer.addView(nextButton);
			// add close button
			closeButton = new ImageView(context);
			LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
					BUTTON_WIDTH, BUTTON_HEIGHT);
			cbParams.setMargins(BUTTON_MARGIN, 0, PREV_MARGIN, 0);
			closeButton.setLayoutParams(cbParams);
			closeButton.setScaleType(ScaleType.FIT_XY);
			closeButton.setImageDrawable(TESResources
					.getDrawable("music_notify_close_normal"));
			closeButton.setId(3007);
			closeButton.setPadding(BUTTON_PADDING, BUTTON_PADDING,
					BUTTON_PADDING, BUTTON_PADDING);
			closeButton.setOnClickListener(this);
			playButtonContainer.addView(closeButton);
		}
		contentLayout.addView(playButtonContainer);
		// add text container
		textContainer = new QBLinearLayout(context);
		textContainer.setId(3002);
		{
			LayoutParams tvl = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			// These two rules place the text block between the cover (3001) and the button row
			// (3003).
			tvl.addRule(RelativeLayout.RIGHT_OF, 3001);
			tvl.addRule(RelativeLayout.LEFT_OF, 3003);
			textContainer.setLayoutParams(tvl);
			textContainer.setGravity(Gravity.CENTER_VERTICAL);
			textContainer.setOrientation(LinearLayout.VERTICAL);
			// A tap on the text block reaches onClick with id 3002 and is forwarded to the
			// external listener.
			textContainer.setOnClickListener(this);
		}
		// add title view
		titleView = new QBTextView(context);
		{
			LinearLayout.LayoutParams tvl = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			tvl.setMargins(0, 0, 0, TITLE_MARGIN_BOTTOM);
			titleView.setLayoutParams(tvl);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			// Limits the title to one line ending in an ellipsis, so a long title cannot push the
			// subtitle out of the 72dp bar.
			titleView.setSingleLine(true);
			titleView.setTextSize(TITLE_TEXT_SIZE);
			titleView.setTextColor(TITLE_COLOR);
		}
		textContainer.addView(titleView);

		// add subtitle view
		subtitleView = new QBTextView(context);
		{
			LinearLayout.LayoutParams svl = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			subtitleView.setLayoutParams(svl);
			subtitleView.setSingleLine(true);
			subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			subtitleView.setTextSize(SUBTITLE_TEXT_SIZE);
			subtitleView.setTextColor(SUBTITLE_COLOR);
		}
		textContainer.addView(subtitleView);

		contentLayout.addView(textContainer);

		// add views
		panelView.addView(contentLayout);
	}

	@Override
	public void onStart() {
		// Reads the title and cover cached for the current URL and dereferences the result
		// directly. It shows the download-begin text as the subtitle and locks the play button,
		// text block and cover until onCallback runs or a state other than 2 or 3 arrives.
		MusicInfo musicInfo = MusicMetaCache.getInstance().getMusicInfo(
				playerController.getCurrentUrl());
		this.titleView.setText(musicInfo.title);
		this.coverView.setImageBitmap(musicInfo.albumCover);
		this.subtitleView.setText(TESResources
				.getText("music_play_download_plugin_begin"));
		this.playButton.setClickable(false);
		this.textContainer.setClickable(false);
		this.coverView.setClickable(false);
	}

	public void setItemClickListener(OnClickListener listener) {
		this.externalClickListener = listener;
	}

	/**
	 * The icon shows the action a tap will take: pause while playing, play while stopped.
	 */
	public void setPlaying(boolean playing) {
		this.playing = playing;
		this.playButton
				.setImageDrawable(this.playing ? PAUSE_DRAWABLE : PLAY_DRAWABLE);
	}

	/**
	 * Status 2 returns before posting, so MusicPanelUpdater's case 2 is reached only through getView()
	 * or a direct postUpdate call.
	 */
	@Override
	public void onPlayStateChanged(final int status) {
		// state 2 leaves the panel untouched; state 3 keeps the controls locked
		switch (status) {
		case 2:
			return;
		case 3:
			break;
		default:
			this.playButton.setClickable(true);
			this.textContainer.setClickable(true);
			this.coverView.setClickable(true);
			break;

		}
		postUpdate(status);
	}

	@Override
	public void onCallback() {
		// Unlocks the three controls only; the icon and texts keep whatever the last updater or
		// onStart set.
		this.playButton.setClickable(true);
		this.textContainer.setClickable(true);
		this.coverView.setClickable(true);
	}

	/**
	 * Each call queues a new MusicPanelUpdater, and queued updaters run in posting order, so the
	 * most recently posted state is the one left on screen.
	 */
	public void postUpdate(final int status) {
		handler.post(new MusicPanelUpdater(this, status));
	}

	/**
	 * The refresh for the current play state is queued rather than run, so when getView is called
	 * on the handler's thread the views still show their old content as it returns.
	 */
	public View getView() {
		postUpdate(
				this.playerController.getPlayState());
		return panelView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The flag and icon flip at once, before the command is sent, so the button reacts without
		// waiting for a status callback; a later updater overwrites both.
		case 3006:
			playing = !playing;
			setPlaying(playing);
			playerController.sendPlayPause(v.getContext());
			break;
		case 3004:
			playerController.sendPrevious(v.getContext());
			break;
		// The next button sends seekToEndAndPlay to the player manager.
		case 3005:
			playerController.seekToEndAndPlay(v.getContext());
			break;
		// The cover, text block and close button share one path, and when no listener is set a tap
		// on them does nothing.
		case 3001:
		case 3002:
		case 3007:
			if (externalClickListener != null)
				externalClickListener.onClick(v);
			break;
		default:
			break;
		}
	}

}
