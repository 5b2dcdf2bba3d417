/*
 * Builds a player screen from a root and cover area made in code, plus a control block inflated by
 * name, and then changes it in place as the owner calls its methods. layoutPortrait and
 * layoutLandscape rearrange the same three containers by editing their LinearLayout params. They
 * also set isLandscape, which later cover and button-image loads read. showLoading, showPlayer,
 * showErrorState and showPluginLoadError switch which bar is visible, which buttons are enabled
 * and what the singer line does. Button clicks, matched by tag, and seek moves go to the
 * MusicControlListener from setListener, while errorState is shared with PlayerRetryListener for
 * singer-line clicks.
 */
package com.tencent.mtt.external.reader.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.resources.MttResources;
import com.tencent.common.resources.TESResources;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBSeekBar;
import com.tencent.mtt.uifw2.base.ui.widget.QBSeekBarListener;

/**
 * Owns a vertical root with the cover area above a control block inflated from
 * "music_player_view". It forwards button clicks and seek moves to the MusicControlListener.
 */
public class MusicPlayerLayout implements View.OnClickListener, QBSeekBarListener
{
	/**
	 * These are static, so every instance shares the same default cover drawables. They are
	 * resolved once, when the class is loaded.
	 */
	private static final Drawable defaultBackground = TESResources.getDrawable("music_default_album_background");
	private static final Drawable defaultForeground = TESResources.getDrawable("music_default_album_foreground");
	/**
	 * Padding in pixels, from 70dp, that insets the default foreground inside its background.
	 * Portrait cover art clears it, and every default-cover reset puts it back.
	 */
	private static final int coverPadding = MttResources.dip2px(70);
	
	/**
	 * Package-private and null until setListener. While it is null, onClick and onSeekProgress
	 * forward nothing.
	 */
	MusicControlListener listener;
	
	/**
	 * Used to build views, to resolve resources in loadDrawable and to read display metrics in
	 * layoutPortrait.
	 */
	private Context context;
	private ImageView coverView;
	private TextView pastTimeView;
	private TextView totalTimeView;
	private ProgressBar downloadProgressBar;
	private QBSeekBar seekBar;
	private TextView titleView;
	private TextView singerView;
	private ReaderImageButton preButton;
	private ReaderImageButton nextButton;
	private ReaderImageButton playButton;
	
	private LinearLayout rootLayout;
	private LinearLayout coverLayout;
	private LinearLayout controlLayout;
	
	/**
	 * Written only by layoutLandscape and layoutPortrait. getCoverAlpha and setCoverBitmap read it
	 * at call time, so images set before a layout switch keep their old alpha or overlay until
	 * they are set again.
	 */
	private boolean isLandscape = false;
	
	/**
	 * Starts at 1 rather than 0 until setTotalSize supplies the real byte count.
	 * setDownloadProgress multiplies by it.
	 */
	public float totalSize = 1.0f;
	/**
	 * Computed by setDownloadProgress from the percentage and totalSize. It stays 0 until then, so
	 * setTotalSize shows 0 as the downloaded part.
	 */
	public int downloadedSize = 0;
	/**
	 * The last percentage given to setDownloadProgress. The download bar shows the same value.
	 */
	public int progressPercent = 0;
	/**
	 * 0 means no error (set by showPlayer), 1 means the music failed to load, 2 means the plugin
	 * failed to load, and 3 means the CPU is unsupported. PlayerRetryListener reads 1 and 2 to
	 * choose which reload to request.
	 */
	int errorState = 0;
	/**
	 * Null until setSongName is called. setTitle falls back to it.
	 */
	private String songName;
	
	/**
	 * All views exist once this returns, so every setter may be called right away. No orientation
	 * is applied until layoutPortrait or layoutLandscape runs.
	 */
	public MusicPlayerLayout(Context inContext)
	{
		context = inContext;
		initViews();
	}
	
	/**
	 * Only rebuilds when the current progress drawable is a LayerDrawable with at least one layer.
	 * Each new layer keeps the index of the layer whose id it replaces.
	 */
	private void setProgressBarColors(ProgressBar progressBar, int bgColor, int secondProgressColor, int progressColor )
    {
        // Any other drawable type, or a LayerDrawable with no layers, leaves the bar's colors
        // unchanged.
        Drawable tmpDrawable = progressBar.getProgressDrawable();
        if ( tmpDrawable instanceof LayerDrawable )
        {
            LayerDrawable layerDrawable = ( LayerDrawable ) tmpDrawable;

            if ( layerDrawable.getNumberOfLayers() != 0 )
            {
                Drawable[] newLayerDrawable = new Drawable[layerDrawable.getNumberOfLayers()];

                // Layers are matched by their id rather than by position, so each replacement
                // lands where the inflated drawable had that layer and the drawing order is kept.
                for ( int i = 0; i < layerDrawable.getNumberOfLayers(); i++ )
                {
                    switch ( layerDrawable.getId( i ) )
                    {
                        case android.R.id.background:
                        {
                        	// A gradient with the same color at both ends draws as a solid fill.
                        	Drawable drawable = new GradientDrawable(Orientation.LEFT_RIGHT, new int[]{bgColor, bgColor});
                            newLayerDrawable[i] = drawable;
                            break;
                        }
                        case android.R.id.secondaryProgress:
                        {
                        	// A left-gravity horizontal ClipDrawable shows only the part matching
                        	// the drawable level the ProgressBar sets. So the fill grows from the
                        	// left with progress.
                        	ClipDrawable clipDrawable = new ClipDrawable(new GradientDrawable(Orientation.LEFT_RIGHT, new int[]{secondProgressColor,secondProgressColor}),
                        			Gravity.LEFT,
                                    ClipDrawable.HORIZONTAL);
                            newLayerDrawable[i] = clipDrawable;
                            break;
                        }
                        case android.R.id.progress:
                        {
                        	ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(progressColor),
                        			Gravity.LEFT,
                                    ClipDrawable.HORIZONTAL);
                            newLayerDrawable[i] = clipDrawable;
                            break;
                        }
                    }
                }

                // A new LayerDrawable replaces the old one rather than editing its layers in
                // place.
                LayerDrawable newDrawable = new LayerDrawable( newLayerDrawable );

                progressBar.setProgressDrawable(newDrawable);
                progressBar.invalidate();
            }
        }
    }

	/**
	 * Returns null when the resource is not a BitmapDrawable. Callers then keep whatever image the
	 * inflated layout already had. The alpha depends on isLandscape at the time of the call.
	 */
	private Drawable loadDrawable(String resId)
	{
		Drawable drawable = TESResources.getDrawable(resId);
		if(drawable instanceof BitmapDrawable)
		{
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			// The alpha is applied to the drawable BitmapUtils.getBmpDrawable returns, not to the
			// one TESResources.getDrawable returned.
			Drawable d = BitmapUtils.getBmpDrawable(context.getResources(), bitmap);
			d.setAlpha(getCoverAlpha());
			return d;
		}
		return null;
	}
	
	/**
	 * Only downloadProgressBar is fed here. The seek bar moves through setSeekBarProgress.
	 */
	private void setProgress(int progress)
	{
		downloadProgressBar.setProgress(progress);
	}
	
	/**
	 * Order matters. Every view must be looked up before applyTheme and the seek and download bar
	 * setup touch them.
	 */
	private void initViews()
	{
		LayoutParams lp = null;
		rootLayout = new LinearLayout(context);
		// Starts vertical, matching the portrait arrangement that layoutPortrait also sets.
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(lp);
		
		// Added to rootLayout before the controls, so the cover comes first: on top when vertical,
		// on the left when horizontal.
		coverView = createCoverView();
		
		coverLayout = new LinearLayout(context);
        {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            coverLayout.addView(coverView, lp);

            // These are the LinearLayout.LayoutParams given to addView just above. layoutLandscape
            // and layoutPortrait cast and edit them.
            lp = (LayoutParams) coverView.getLayoutParams();
            coverView.setLayoutParams(lp);
        }
        
        LayoutInflater.from(context.getApplicationContext());
        // The child views below are found by resource name through loadIdentifierResource. Each
        // cast assumes the inflated layout holds a view of that type under that name.
        controlLayout = (LinearLayout)TESResources.inflate("music_player_view", null);
        
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both children go into LinearLayouts with LinearLayout.LayoutParams. layoutLandscape and
        // layoutPortrait cast their params back to that type.
        rootLayout.addView(coverLayout, lp);
        rootLayout.addView(controlLayout, lp2);
		
        titleView = (TextView) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_player_title", "id"));

        pastTimeView = (TextView) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_player_pasttime", "id"));

        totalTimeView = (TextView) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_player_totaltime", "id"));

        singerView = (TextView) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_singer_name", "id"));
        // In error states the singer line shows a reload text and becomes clickable. This listener
        // turns that click into a reload request.
        singerView.setOnClickListener(new PlayerRetryListener(this));

        preButton = (ReaderImageButton) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_player_pre_btn", "id"));
        // The tag strings are what onClick matches on, so they must stay identical there.
        preButton.setTag("mPreBtn");
        Drawable drawable = loadDrawable("music_player_pre");
        if (drawable != null)
            preButton.setImageDrawable(drawable);
        preButton.setOnClickListener(this);

        nextButton = (ReaderImageButton) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_player_next_btn", "id"));
        nextButton.setTag("mNextBtn");
        drawable = loadDrawable("music_player_next");
        if (drawable != null)
            nextButton.setImageDrawable(drawable);
        nextButton.setOnClickListener(this);

        playButton = (ReaderImageButton) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_player_play_btn", "id"));
        playButton.setTag("mPlayBtn");
        // The play button starts with the same image setPlayState(false) uses.
        drawable = loadDrawable("music_player_stop");
        if (drawable != null)
            playButton.setImageDrawable(drawable);
        playButton.setOnClickListener(this);

        seekBar = (QBSeekBar) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_progress_bar", "id"));
        // listener is still null while the constructor runs. So if initSeekBar's setProgress call
        // reaches onSeekProgress, nothing is forwarded.
        seekBar.setSeekListener(this);

        downloadProgressBar = (ProgressBar) controlLayout
                .findViewById(TESResources.loadIdentifierResource(
                        "music_download_progress_bar", "id"));
		// setup default color
		applyTheme(isLandscape);
		
		initSeekBar();
		initDownloadProgressBar();
	}
	
	private void initSeekBar() {
		// The thumb must resolve to a drawable, since its intrinsic width is read below.
		Drawable thumb = TESResources.getDrawable("music_play_seek_thumb");
		ColorDrawable bottomColor = new ColorDrawable(
				TESResources.getColor("music_player_loadingbar_progress_color"));
		ColorDrawable coverColor = new ColorDrawable(
				TESResources.getColor("music_player_loadingbar_bg_color"));

		seekBar.setDrawables(thumb, bottomColor, coverColor, thumb.getIntrinsicWidth() / 2);
		seekBar.setProgressHight(TESResources.getDimensionPixelSize("dp_2.5"));
		// The seek bar works on a 0–100 scale. setSeekBarProgress passes the same maximum.
		seekBar.setProgress(1, 100);
	}

	private void initDownloadProgressBar() {
		// The background and secondary layers get the same color, so only the primary fill stands
		// out from the track.
		setProgressBarColors(downloadProgressBar,
				TESResources.getColor("music_player_loadingbar_bg_color"),
				TESResources.getColor("music_player_loadingbar_bg_color"),
				TESResources.getColor("music_player_loadingbar_cache_color"));
	}

	private ImageView createCoverView()
	{
		ImageView aCoverView = new ImageView(context);
		// This default-cover setup is repeated in setCoverBitmap, setCoverImage and setTotalSize.
		// Keep all four in step.
		aCoverView.setScaleType(ScaleType.FIT_XY);
		aCoverView.setPadding(coverPadding, coverPadding, coverPadding, coverPadding);
		aCoverView.setImageDrawable(defaultForeground);
		aCoverView.setBackgroundDrawable(defaultBackground);
		
		return aCoverView;
	}
	
	/**
	 * loadDrawable calls this each time. Button images loaded after layoutLandscape get 153, and
	 * those loaded after layoutPortrait get 255.
	 */
	private int getCoverAlpha()
	{
		// 153 is 60% of 255.
		return isLandscape ? 153 : 255;
	}
	
	/**
	 * In landscape the cover is a fixed 175dp square. The controls take all remaining width
	 * through weight 1.
	 */
	public void layoutLandscape()
	{
		// Nothing already on screen is reloaded here. The landscape alpha and the dark cover
		// overlay apply only to later setPlayState and setCoverBitmap calls.
		isLandscape = true;
		if (rootLayout.getOrientation() != LinearLayout.HORIZONTAL)
        {
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        // The cast holds because initViews added coverView to coverLayout with
        // LinearLayout.LayoutParams.
        LayoutParams lp  = (LayoutParams) coverView.getLayoutParams();
        lp.height = MttResources.dip2px(175);
        lp.width = MttResources.dip2px(175);
        lp.gravity = Gravity.CENTER;
        coverView.setLayoutParams(lp);

        coverLayout.setOrientation(LinearLayout.HORIZONTAL);

        // With weight 0 and WRAP_CONTENT width, the cover column takes 175dp plus 40dp of padding
        // on each side, 255dp in all. Weight 1 gives the controls whatever width is left, e.g. a
        // 640dp-wide root leaves them 385dp.
        lp  = (LayoutParams) coverLayout.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.MATCH_PARENT;
        lp.weight = 0;
        coverLayout.setGravity(Gravity.CENTER_VERTICAL);
        coverLayout.setLayoutParams(lp);
        coverLayout.setPadding(MttResources.dip2px(40), 0, MttResources.dip2px(40), 0);

        lp = (LayoutParams) controlLayout.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        // The same 175dp as the cover, so with CENTER_VERTICAL the controls line up beside it.
        lp.height = MttResources.dip2px(175);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 1;
        controlLayout.setLayoutParams(lp);
        controlLayout.setPadding(0, 0, MttResources.dip2px(40), 0);
	}
	
	/**
	 * Values other than 1, 2 or 3 leave the title text unchanged but are still stored in
	 * errorState. State 3 hides the retry line and re-enables the buttons, since a reload cannot
	 * help.
	 */
	public void showErrorState(int state)
	{
		titleView.setVisibility(View.VISIBLE);
		
		errorState = state;
		if (state == 2){
			titleView.setText(TESResources.getString("music_play_plugin_load_error"));			
		}else if(state == 1){
			titleView.setText(TESResources.getString("music_play_music_load_error"));						
		}else if (state == 3){
			titleView.setText(TESResources.getString("music_play_cpu_support_error"));				
		}

		// For states other than 3 the buttons keep whatever enabled state they had, e.g. they stay
		// disabled when this follows showLoading.
		if (state != 3) {
			singerView.setVisibility(View.VISIBLE);
			singerView.setTextColor(TESResources.getColor("theme_common_color_b1"));
			singerView.setClickable(true);
			singerView.setText(TESResources.getString("music_play_reload"));
		} else {
			singerView.setVisibility(View.GONE);
			preButton.setEnabled(true);
			playButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		
		// The time labels are blanked for every state, since no valid position can be shown.
		pastTimeView.setText("--:--");
		totalTimeView.setText("--:--");
	}
	
	/**
	 * A null bitmap restores the padded default cover. In landscape the art is drawn under a black
	 * layer with alpha 0x99 (153, about 60%). In portrait the padding is cleared so the art fills
	 * the view.
	 */
	public void setCoverBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// FIT_CENTER keeps the art's aspect ratio, unlike the FIT_XY used for the default
			// cover.
			coverView.setScaleType(ScaleType.FIT_CENTER);
			if (isLandscape) {
				Drawable drawable[] = { new BitmapDrawable(bitmap),
						new ColorDrawable(0x99000000) };
				LayerDrawable layerdrawable = new LayerDrawable(drawable);
				coverView.setImageDrawable(layerdrawable);
			} else {
				// FIT_CENTER can leave bands around non-square art, and this light grey fills
				// them.
				coverView.setBackgroundColor(Color.parseColor("#EEEEEE"));
				coverView.setPadding(0, 0, 0, 0);
				coverView.setImageBitmap(bitmap);			
			}
		} else {
			coverView.setScaleType(ScaleType.FIT_XY);
			coverView.setPadding(coverPadding, coverPadding, coverPadding,
					coverPadding);
			coverView.setImageDrawable(defaultForeground);
			coverView.setBackgroundDrawable(defaultBackground);		
		}
	}
	
	public void setListener(MusicControlListener l)
	{
		listener = l;
	}
	
	//SeekBar events
	@Override
	public void onSeekStart(QBSeekBar bar) {
		
	}

	@Override
	public void onSeekProgress(QBSeekBar bar, int value) {
		// The bar's value is passed on unchanged.
		if(listener != null)
			listener.onSeek(value);
	}	
	
	public void setSongName(String name)
	{
		// Only stored. It shows at the next setTitle call that gets a null or empty title.
		songName = name;
	}
	
	/**
	 * A null song becomes the unknown-artist text. The album is appended after one space, e.g. "A"
	 * and "B" give "A B".
	 */
	public void setSingerText(String song, String album)
	{
		//album info
		if (song == null) {
			song = TESResources.getString("music_play_unknown_artist");
		}
		if (album != null) {
			song += " " + album;
		}
		singerView.setText(song);
	}
	
	public void setPlayState(boolean isPlaying)
	{	
		Drawable drawable;
		// true shows the music_player_play image and false shows music_player_stop. If
		// loadDrawable returns null, the button keeps its current image.
		if (isPlaying) {
			drawable = loadDrawable("music_player_play");
			if (drawable != null) {
				playButton.setImageDrawable(drawable);
			}
		} else {
			drawable = loadDrawable("music_player_stop");
			if (drawable != null) {
				playButton.setImageDrawable(drawable);
			}
		}
	}
	
	/**
	 * Null data, data BitmapFactory cannot decode (it returns null), and any Exception or Error
	 * during decoding all end in the default cover.
	 */
	public void setCoverImage(byte[] data)
    {
        Bitmap bm = null;
        if (data != null)
        {
            try
            {
                bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            catch (Exception e)
            {
            	setCoverBitmap(null);
            	return;
            }
            catch (Error e)
            {
            	setCoverBitmap(null);
            	return;
            }
            setCoverBitmap(bm);
        }
        else
        {
        	coverView.setScaleType(ScaleType.FIT_XY);
        	coverView.setPadding(coverPadding, coverPadding, coverPadding, coverPadding);
        	coverView.setImageDrawable(defaultForeground);
        	coverView.setBackgroundDrawable(defaultBackground);
        }
    }
	
	/**
	 * The cover side is 80% of the smaller of the screen width and half the screen height minus
	 * 47dp. For example, 1080x1920 at density 3 gives min(1080, 960-141=819) = 819, so the cover
	 * is 655px.
	 */
	public void layoutPortrait()
    {
        isLandscape = false;
        if (rootLayout.getOrientation() != LinearLayout.VERTICAL)
        {
            rootLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // Display metrics are read on each call, so calling this again after a resize recomputes
        // the cover size.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int maxW = context.getResources().getDisplayMetrics().heightPixels/2 - MttResources.dip2px(47);
        w = w > maxW ? maxW : w;

        LayoutParams lp  = (LayoutParams) coverView.getLayoutParams();
        lp.height = (int) (w*0.8f);
        lp.width = (int) (w*0.8f);
        // BOTTOM gravity inside the horizontal coverLayout pushes the cover down against the
        // controls below it.
        lp.gravity = Gravity.BOTTOM;
        coverView.setLayoutParams(lp);
        
        coverLayout.setOrientation(LinearLayout.HORIZONTAL);

        lp  = (LayoutParams) coverLayout.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        // Zero height with weight 1 on both children splits the vertical space equally between
        // cover and controls.
        lp.height = 0;
        lp.weight = 1;
        coverLayout.setLayoutParams(lp);


        // Centers the cover across the full width that coverLayout gets in portrait.
        coverLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        coverLayout.setPadding(0, 0, 0, 0);

        lp = (LayoutParams) controlLayout.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = 0;
        lp.weight = 1;
        // Clears the CENTER_VERTICAL gravity that layoutLandscape set, and the next line clears
        // its right padding.
        lp.gravity = 0;
        controlLayout.setLayoutParams(lp);
        controlLayout.setPadding(0, 0, 0, 0);
    }

	/**
	 * The listener is detached around setProgress, so this programmatic update is not forwarded to
	 * MusicControlListener.onSeek.
	 */
	public void setSeekBarProgress(int pasttime)
	{
		// Enabling here makes the bar usable from the first position update after loading.
		seekBar.setEnabled(true);
		seekBar.setSeekListener(null);
		// pasttime is taken as a value out of 100, matching the maximum set in initSeekBar.
		seekBar.setProgress(pasttime, 100);
		seekBar.setSeekListener(this);
	}
	
	@Override
	public void onSeekStop(QBSeekBar bar) {
		
	}

	/**
	 * Falls back from the given title to songName, and then to the unknown-song text. An empty
	 * string counts as missing.
	 */
	public void setTitle(String title)
    {
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        else if (songName != null){
        	titleView.setText(songName);
        } else
            titleView.setText(TESResources.getString("music_play_unknown_song"));
    }
	
	/**
	 * initViews also calls this. There its setBackgroundColor replaces the defaultBackground
	 * drawable that createCoverView set, so the cover shows the theme color until a default-cover
	 * reset sets the drawable again. Only colors change here. The state methods also set
	 * singerView's color, so calling this after showErrorState replaces the retry highlight with
	 * the author color.
	 */
	public void applyTheme(boolean isLandscape) {
		rootLayout.setBackgroundColor(TESResources.getColor("music_player_bg_color"));
        coverView.setBackgroundColor(TESResources.getColor("music_player_cover_bg_color"));
        titleView.setTextColor(TESResources.getColor("music_player_title_color"));
        singerView.setTextColor(TESResources.getColor("music_player_author_color"));
        pastTimeView.setTextColor(TESResources.getColor("music_player_pasttime_color"));
        totalTimeView.setTextColor(TESResources.getColor("music_player_totaltime_color"));
    }
	
	/**
	 * The same root is returned every time. The layout never attaches it, so the caller must add
	 * it to a parent.
	 */
	public ViewGroup getRootView()
	{
		return rootLayout;
	}
	
	/**
	 * Besides updating the size text, this also resets the cover to the default.
	 */
	public void setTotalSize(int inTotalSize)
	{
		// Held as a float, so setDownloadProgress multiplies in floating point. With int operands,
		// 100 * 30,000,000 would overflow.
		totalSize = inTotalSize;
		
		// downloadedSize is whatever the last setDownloadProgress left, or 0 if none has run yet.
		singerView.setText(StringUtils.getSizeString(downloadedSize)+"/"+StringUtils.getSizeString(totalSize));
		
		coverView.setScaleType(ScaleType.FIT_XY);
    	coverView.setPadding(coverPadding, coverPadding, coverPadding, coverPadding);
    	coverView.setImageDrawable(defaultForeground);
    	coverView.setBackgroundDrawable(defaultBackground);
	}
	
	public void setPastTime(String time)
	{
		pastTimeView.setText(time);
	}
	
	/**
	 * While loading, the download bar replaces the seek bar and all three buttons are disabled.
	 */
	public void showLoading()
	{
		titleView.setVisibility(View.VISIBLE);
		singerView.setVisibility(View.VISIBLE);
		
		// Turns off the retry click while loading. errorState itself is left as it was, since only
		// showPlayer clears it.
		singerView.setClickable(false);
		singerView.setTextColor(TESResources.getColor("music_player_author_color"));
		
		// Resets the download bar to 0 before showing it, so the fill of an earlier download is
		// not seen.
		setProgress(0);
		
		downloadProgressBar.setVisibility(View.VISIBLE);
		seekBar.setVisibility(View.GONE);
		
		preButton.setEnabled(false);
		playButton.setEnabled(false);
		nextButton.setEnabled(false);
		
    	pastTimeView.setText("--:--");
    	totalTimeView.setText("--:--");
	}
	
	public void setDownloadProgress(int progress)
	{
		// progress is a percentage. For example, 25% of 2,000,000 bytes gives 500,000. The
		// fraction is truncated by the int cast.
		downloadedSize = (int) (( progress * totalSize)/ 100.0d);
		
		String downString = StringUtils.getSizeString(downloadedSize);
		String totalString = StringUtils.getSizeString(totalSize);
		singerView.setText(downString + "/" + totalString);
		
		progressPercent = progress;
		setProgress(progressPercent);
	}
	
	public void setTotalTime(String time)
	{
    	totalTimeView.setText(time);
	}
	
	/**
	 * Clears errorState, so a later click on the singer line triggers no reload.
	 */
	public void showPlayer()
	{
		titleView.setVisibility(View.VISIBLE);
		singerView.setVisibility(View.VISIBLE);		
		singerView.setTextColor(TESResources.getColor("music_player_author_color"));
		singerView.setClickable(false);
		
		downloadProgressBar.setVisibility(View.GONE);
		seekBar.setVisibility(View.VISIBLE);
		
		preButton.setEnabled(true);
		playButton.setEnabled(true);
		nextButton.setEnabled(true);
		
		errorState = 0;
	}
	
	/**
	 * 0 shows the player and 3 shows the CPU error. Every other value, including 1, is shown as a
	 * plugin load error (state 2).
	 */
	public void setPlayerState(int state)
	{
		if(state == 0)
		{
			showPlayer();
			return ;
		}
		
		switch(state)
		{
		case 3:
			showErrorState(3);
			break;
		default:
			showErrorState(2);
			break;
		}
	}
	
	/**
	 * Sets errorState to 2 so the retry click requests onReloadPlugin.
	 */
	public void showPluginLoadError(String display)
	{
		// Unlike showErrorState(2), the title is a formatted string that includes display, and the
		// buttons and bars are left as they were.
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(TESResources.getFormatString("music_play_plugin_load", display));
		
		singerView.setVisibility(View.VISIBLE);
		singerView.setTextColor(TESResources.getColor("theme_common_color_b1"));
		singerView.setClickable(true);
		singerView.setClickable(true);
		singerView.setText(TESResources.getString("music_play_reload"));
		
		errorState = 2;
		pastTimeView.setText("--:--");
		totalTimeView.setText("--:--");
	}
	
	/**
	 * showLoading must run first. The title and singer text set afterwards override what it
	 * leaves.
	 */
	public void showProgressTip()
	{
		showLoading();
		titleView.setText(TESResources.getText("reader_plugin_progress_tip"));
		// showLoading does not touch the singer text, so this placeholder replaces any earlier
		// song or size text.
		singerView.setText("--/--");
	}
	
	/**
	 * 0 at construction, and afterwards the value last set by showErrorState, showPluginLoadError
	 * or showPlayer.
	 */
	public int getErrorState()
	{
		return errorState;
	}
	
	//control button onclick
	@Override
	public void onClick(View v) {
		// Clicks are dropped while no listener is set. Every view registered here has a String tag
		// set in initViews.
		if (listener != null) {
			String Tag = (String) v.getTag();
			// Any other tag is ignored.
			if(Tag.equals("mPreBtn"))
				listener.onPrevious();
			else if(Tag.equals("mNextBtn"))
				listener.onNext();
			else if(Tag.equals("mPlayBtn"))
				listener.onPlayPause();		
		}
	}
}
