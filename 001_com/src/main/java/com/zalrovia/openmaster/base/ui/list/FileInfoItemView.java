/*
 * Row that renders an FSFileInfo by field keys. updateText fills the title from firstLineKey and
 * the subtitle from secondLineKeys, all through getFieldText. While the status row is visible it
 * also fills the badge and detail text from apkLineKeys. createStatusRow adds the hidden status
 * row when the content is built, and updateLineLayout then picks one of three title layouts from
 * the measured title width. APK info and directory child counts load as TaskManager tasks; results
 * come back through uiHandler or the scanner callback onDataUpdated, and both end in updateText.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.AppDataListener;
import com.zalrovia.openmaster.base.ui.list.filter.business.FileFilterCallback;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.task.TaskManager;
import com.tencent.mtt.base.utils.ApkUtils;
import com.tencent.mtt.base.utils.DateUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.icon.IconTaskScheduler;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;
import com.tencent.mtt.uifw2.base.utils.DimensionUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

/**
 * List row for an FSFileInfo. firstLineKey fills the title, secondLineKeys the subtitle, and
 * apkLineKeys the optional APK status row, each through getFieldText.
 */
public class FileInfoItemView extends ListItemView implements AppDataListener {
	/**
	 * Made in createStatusRow; null until addContent has run.
	 */
	private QBTextView statusBadge, detailText;
	/**
	 * Opt-in flag; startApkInfoLoad does nothing while it is false.
	 */
	public boolean needsApkInfo = false;
	private View apkLineContainer = null;
	/**
	 * Key 1 shows field a, with null shown as an empty title.
	 */
	protected byte firstLineKey = 1;
	protected byte[] secondLineKeys = null;
	protected byte[] apkLineKeys = null;
	/**
	 * The last queued APK info task, kept so that a new load can remove it from TaskManager first.
	 */
	ApkInfoLoadTask apkInfoTask = null;
	
	/**
	 * Shared by all rows, and -1 means not yet computed. Setting layoutDirty makes the next row
	 * recompute it.
	 */
	private static int maxTextWidth = -1;
	/**
	 * Public and static, so one write marks the width stale for every row.
	 */
	public static boolean layoutDirty = true;

	private static final int labelTextSize = MttResources.getDimensionPixelSize(R.dimen.file_item_label);
	private static final int labelMarginLeft = MttResources.getDimensionPixelSize(R.dimen.file_item_status_left_margin);
	private static final int badgeWidth = MttResources.getDimensionPixelSize(R.dimen.file_item_status_width);
	private static final int badgeHeight = MttResources.getDimensionPixelSize(R.dimen.file_item_status_height);

	/**
	 * Keyed by the status word shown on the badge. updateText looks up both this map and
	 * statusColors with the badge text, so the two maps must hold the same keys.
	 */
	private static HashMap statusDrawables = new HashMap();
	static {
		statusDrawables.put(MttResources.getString(R.string.apk_status_new_install), MttResources.getDrawable(R.drawable.file_item_badge_new_install));
		statusDrawables.put(MttResources.getString(R.string.apk_status_has_new_install), MttResources.getDrawable(R.drawable.file_item_badge_has_new_install));
		statusDrawables.put(MttResources.getString(R.string.apk_status_need_upgrade), MttResources.getDrawable(R.drawable.file_item_badge_has_new_install));
		statusDrawables.put(MttResources.getString(R.string.apk_status_already_install), MttResources.getDrawable(R.drawable.file_item_badge_new_install));
	}

	private static HashMap statusColors = new HashMap();
	static {
		statusColors.put(MttResources.getString(R.string.apk_status_new_install), MttResources.getColor(R.color.file_item_badge_status_install));
		statusColors.put(MttResources.getString(R.string.apk_status_has_new_install), MttResources.getColor(R.color.file_item_badge_status_update));
		statusColors.put(MttResources.getString(R.string.apk_status_need_upgrade), MttResources.getColor(R.color.file_item_badge_status_update));
		statusColors.put(MttResources.getString(R.string.apk_status_already_install), MttResources.getColor(R.color.file_item_badge_status_install));
	}

	public FileInfoItemView(Context context, IconStyle iconStyle) {
		super(context, iconStyle);
	}

	private String getApkInstallStatusWords() {
		return ApkUtils.getStatusWords(((FSFileInfo) data).apkStatus);
	}

	/**
	 * Read once when the class initialises, like the other static resources, so it stays fixed for
	 * the process.
	 */
	private static final String readRecordPrefix = MttResources.getString(R.string.file_item_readrecord_prefix);

	/**
	 * Expects extras to be a Bundle whose "lastReadTime" holds epoch milliseconds as a string. A
	 * non-numeric value makes Long.valueOf throw. Returns "" when the key is absent. The result is
	 * the prefix, the day description, three spaces and HH:mm.
	 */
	private String getReadRecord() {
		// Starts as an empty string, so a missing or empty lastReadTime gives an empty record.
		String record = "";
		if ((((FSFileInfo) data).extras != null) && (((FSFileInfo) data).extras instanceof Bundle)) {
			String lastRead = ((Bundle) ((FSFileInfo) data).extras).getString("lastReadTime");
			if (!TextUtils.isEmpty(lastRead)) {
				Long timestamp = Long.valueOf(lastRead);
				String[] dayStr = DateUtils.getDayDescription(DateUtils.fromMillis(timestamp.longValue()), context);
				String timeStr = DateUtils.formatMillis(timestamp.longValue(), "HH:mm");
				// Only the first entry of the day description is used.
				record = (readRecordPrefix + dayStr[0] + "   " + timeStr);
			}
		}

		return record;
	}

	private static final int singleLineMargin = MttResources.getDimensionPixelSize(R.dimen.file_item_margin_single_line);
	private static final int twoLineMiddleMargin = MttResources.getDimensionPixelSize(R.dimen.file_item_margin_two_line_middle);
	private static final int twoLineEndMargin = MttResources.getDimensionPixelSize(R.dimen.file_item_margin_two_line_end);
	/**
	 * Row height used while the status row shows; defaultHeight comes back when the row hides.
	 */
	private static final int expandedHeight = MttResources.getDimensionPixelSize(R.dimen.listitem_height_multi_line);
	
	/**
	 * Starts at 0, so a first updateLineLayout that picks mode 0 changes nothing and leaves the
	 * title as it was built.
	 */
	private int layoutMode = 0;

	/**
	 * Title width left after the check box, icon block, tab right margin, both paddings and text
	 * right margin. For example, 1080 - 100 - 200 - (20 + 2*20) - 20 = 700 px.
	 */
	private void computeMaxTextWidth() {
		// Reads this row's sizes but writes the shared static, so the first row to run sets the
		// limit for all rows.
		maxTextWidth = DeviceUtils.getScreenWidth(context) - (checkMarginLeft + checkDrawable.getIntrinsicWidth()) - (itemHeight2 + iconRightMargin + iconWidth)
				- (MttResources.getDimensionPixelSize(R.dimen.tab_item_right_margin) + padding * 2) - textRightMargin;
		layoutDirty = false;
	}
	
	/**
	 * Mode 1 means the APK row is shown and the title is one line with middle ellipsis. Mode 2
	 * means the title is wider than maxTextWidth and gets two lines with end ellipsis. Mode 0
	 * means it fits, with up to two lines and middle ellipsis. Views are touched only when the
	 * mode changes.
	 */
	private void updateLineLayout() {
		// Also checked here, not only in addContent, so a row updated after layoutDirty was set
		// picks up the new width.
		if (maxTextWidth == -1 || layoutDirty) {
			computeMaxTextWidth();
		}
		
		int newMode;
		// Any non-null apkLineKeys choose mode 1, even while setExpanded has hidden the status
		// row.
		if (apkLineKeys != null) {
			newMode = 1;
		} else if (DimensionUtils.getTextWidth(titleTextSize, titleView.getText().toString()) > maxTextWidth) {
			newMode = 2;
		} else {
			newMode = 0;
		}
		
		if (layoutMode != newMode) {
			if (newMode == 1){
				titleView.setSingleLine();
				titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = singleLineMargin;
			}else if(newMode==2){
				titleView.setSingleLine(false);
				titleView.setMaxLines(2);
				titleView.setEllipsize(TextUtils.TruncateAt.END);
				((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = twoLineEndMargin;
			}else{
				titleView.setSingleLine(false);
				titleView.setMaxLines(2);
				titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin = twoLineMiddleMargin;
			}
			// Row height changes only on entering or leaving mode 1. Switching between 0 and 2
			// keeps the height.
			if (newMode == 1 && layoutMode != 1 || newMode != 1 && layoutMode == 1) // 切换行数
				getLayoutParams().height = newMode == 1 ? expandedHeight : defaultHeight;
			layoutMode = newMode;
		}
	}
	
	/**
	 * Keys 11, 16, 17 and 18 only toggle tag views and return null. Key 15 also returns null while
	 * the folder scanner is not ready, and registers this row so onDataUpdated redraws it later.
	 * Keys 4 and 14 show a childCount of -1 as 0, but key 10 prints it raw.
	 */
	protected String getFieldText(byte fieldKey) {
		// Unknown keys and the view-only keys leave s null, so getFieldsText skips them.
		String s = null;
		switch (fieldKey) {
		case 1:
			s = ((FSFileInfo) data).a == null ? "" : ((FSFileInfo) data).a;
			break;
		case 2:
			s = DateUtils.formatDate(new Date(((FSFileInfo) data).f), "yyyy-MM-dd");
			break;
		case 3:
			s = StringUtils.getFileSizeString(((FSFileInfo) data).fileSize);
			break;
		case 4:
			s = (((FSFileInfo) data).childCount == -1 ? 0 : ((FSFileInfo) data).childCount) + MttResources.getString(R.string.file_item);
			break;
		case 5:
			s = ((FSFileInfo) data).i;
			break;
		case 6:
			s = ((FSFileInfo) data).apkStatus;
			break;
		case 7:
			// A versionName of 2.1 prints as V2.1; null gives an empty string.
			s = ((FSFileInfo) data).versionName == null ? "" : ("V" + ((FSFileInfo) data).versionName);
			break;
		case 8:
			s = getApkInstallStatusWords();
			break;
		case 9:
			s = MttResources.getString(R.string.file_item_label_new);
			break;
		case 10:
			s = MttResources.getString(R.string.file_item_label_category) + ((FSFileInfo) data).childCount + MttResources.getString(R.string.file_item_label_category_end);
			break;
		case 11:
			tagView.setVisibility(View.VISIBLE);
			break;
		case 12:
			s = getReadRecord();
			break;
		case 13:
			s = ((FSFileInfo) data).label;
			break;
		case 14:
			// Puts a space before the entry word, so a count of 7 gives 7, a space and the word;
			// case 4 joins without a space.
			s = ((((FSFileInfo) data).childCount != -1) ? ((FSFileInfo) data).childCount : 0) + " " + MttResources.getString(R.string.file_entry);
			break;
		case 15:
			if (!AppComponents.getFolderIconScanner(context).isReady()) {
				AppComponents.getFolderIconScanner(context).addListener(this);
				s = null;
			} else {
				s = AppComponents.getFolderIconScanner(context).getFolderTags(((FSFileInfo) data).b);
			}
			break;
		case 16:
			tagView.setVisibility(View.GONE);
			break;

		case 17:
			Drawable tagIconDrawable = null;
			// Only a non-empty label is looked up, and a label without an icon hides the view just
			// as case 18 does.
			if (!TextUtils.isEmpty(((FSFileInfo) data).label)) {
				tagIconDrawable = AppComponents.getFolderIconScanner(getContext()).getTagIcon(((FSFileInfo) data).label);
			}
			if (tagIconDrawable != null) {
				tagIconView.setImageDrawable(tagIconDrawable);
				tagIconView.setVisibility(View.VISIBLE);
			} else {
				tagIconView.setVisibility(View.GONE);
			}
			break;
		case 18:
			tagIconView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * Joins the non-null parts with three spaces and trims the ends. Returns null for null or
	 * empty keys, and "" when every part is null.
	 */
	protected String getFieldsText(byte[] keys) {
		String ret = null;
		if (keys != null && keys.length > 0) {
			// For example, keys {2, 11, 3} give the date, null and the size, so the result is the
			// date, three spaces and the size once the trailing separator is trimmed.
			StringBuilder sb = new StringBuilder();
			String part;
			for (int i = 0; i < keys.length; ++i) {
				part = getFieldText(keys[i]);
				if (part != null)
					sb.append(part).append("   ");
			}

			ret = sb.toString().trim();
		}

		return ret;
	}

	@Override
	public void onDataUpdated() {
		// Runs updateText in full, so every line of the row is rebuilt, not only the tag text.
		updateText();
	}

	public void bindFileInfo(FSFileInfo info, IconTaskScheduler manager) {
		// info is used for the icon only; it does not replace the bound data.
		manager.loadIcon(iconView, info, iconWidth, iconHeight);
	}

	@Override
	protected void addContent(QBLinearLayout layout) {
		super.addContent(layout);
		// Runs after the inherited content is added, since the status row goes into textContainer
		// at index 1.
		createStatusRow();

		if (maxTextWidth == -1 || layoutDirty){
			computeMaxTextWidth();
		}
	}

	/**
	 * Inserted at index 1 of textContainer, just after its first child. It stays hidden until
	 * setApkLineDataKeys receives non-null keys.
	 */
	protected View createStatusRow() {
		// file status line
		QBLinearLayout statusRow = new QBLinearLayout(context);
		LinearLayout.LayoutParams row0LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, badgeHeight);
		// The bottom margin matches the title margin used in mode 1.
		row0LayoutParams.setMargins(0, 0, 0, singleLineMargin);
		statusRow.setLayoutParams(row0LayoutParams);
		statusRow.setOrientation(LinearLayout.HORIZONTAL);
		statusRow.setGravity(Gravity.CENTER_VERTICAL);
		statusRow.setClipChildren(false);

		statusBadge = new QBTextView(context);
		statusBadge.setLayoutParams(new LinearLayout.LayoutParams(badgeWidth, badgeHeight));
		// The badge starts with the has-new-install look; updateText replaces its text, background
		// and colour once the row is visible.
		statusBadge.setText(MttResources.getString(R.string.apk_status_has_new_install));
		statusBadge.setBackgroundDrawable(MttResources.getDrawable(R.drawable.file_item_badge_has_new_install));
		statusBadge.setTextSize(labelTextSize);
		statusBadge.setTextColor(MttResources.getColor(R.color.file_item_badge_status_update));
		statusBadge.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		statusBadge.setSingleLine();
		statusBadge.setIncludeFontPadding(false);
		statusRow.addView(statusBadge);

		detailText = new QBTextView(context);
		LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detailLayoutParams.setMargins(labelMarginLeft, 0, 0, 0);
		detailText.setLayoutParams(detailLayoutParams);
		detailText.setSingleLine();
		detailText.setGravity(Gravity.CENTER_VERTICAL);
		detailText.setEllipsize(TextUtils.TruncateAt.END);
		detailText.setTextColor(subtitleColor);
		detailText.setTextSize(subtitleTextSize);
		detailText.setIncludeFontPadding(false);
		statusRow.addView(detailText);

		// 把statusRow添加到LinearLayout textContainer,设置Position
		textContainer.addView(statusRow, 1);
		apkLineContainer = statusRow;

		apkLineContainer.setVisibility(View.GONE);
		return statusRow;
	}

	/**
	 * Subtitle and detail text are only replaced by non-empty text, so an empty result keeps the
	 * text the view already had. Before the status is loaded, the badge falls back to the
	 * scanner's cached status for the path. updateLineLayout runs last because it measures the
	 * title just set.
	 */
	public void updateText() {
		if (titleView != null) {
			// View-only keys make getFieldText return null, which leaves the title empty.
			titleView.setText(getFieldText(firstLineKey));
		}

		if (secondLineKeys != null) {
			if (subtitleView != null) {
				subtitleView.setVisibility(View.VISIBLE);
				String subtitle = getFieldsText(secondLineKeys);
				if (!TextUtils.isEmpty(subtitle)) {
					subtitleView.setText(subtitle);
				}
			}
		} else {
			if (subtitleView != null) {
				subtitleView.setVisibility(View.GONE);
			}
		}

		// Apk line
		if (apkLineContainer != null && apkLineContainer.getVisibility() == View.VISIBLE && apkLineKeys != null) {
			String detail = getFieldsText(apkLineKeys);
			if (!TextUtils.isEmpty(detail))
				detailText.setText(detail);

			String currentStatus;
			if (((FSFileInfo) data).apkStatus == null) {
				currentStatus = ApkUtils.getStatusWords(AppComponents.getFolderIconScanner(context).getApkStatus(((FSFileInfo) data).b));
			} else {
				currentStatus = getApkInstallStatusWords();
			}
			statusBadge.setText(currentStatus);
			// The drawable comes from the map by the displayed words; a null result clears the
			// badge background.
			statusBadge.setBackgroundDrawable((Drawable) statusDrawables.get(currentStatus));
			statusBadge.setTextColor((Integer) statusColors.get(currentStatus));
		}

		updateLineLayout();
	}

	/**
	 * Starts only when needsApkInfo is set, data is bound, and at least one of apkStatus, label or
	 * versionName is missing. Any earlier queued task is removed first.
	 */
	public void startApkInfoLoad() {
		// For example, an entry that already has apkStatus, a label and a versionName needs
		// nothing and returns here.
		if (!needsApkInfo || data == null || !((((FSFileInfo) data).apkStatus == null) || TextUtils.isEmpty(((FSFileInfo) data).label) || TextUtils.isEmpty(((FSFileInfo) data).versionName)))
			return;

		if (apkInfoTask != null)
			TaskManager.getInstance().removeTask(apkInfoTask);

		apkInfoTask = new ApkInfoLoadTask(this);
		TaskManager.getInstance().addTask(apkInfoTask);
	}

	/**
	 * Counts only directories whose childCount is still -1, that have a non-empty path and are not
	 * the up entry.
	 */
	public void startSizeLoad() {
		if (!(((FSFileInfo) data).childCount == -1
				&& !TextUtils.isEmpty(((FSFileInfo) data).b)
				&& ((FSFileInfo) data).d
				&& !StringUtils.isStringEqual(FileListHelper.upLabel,((FSFileInfo) data).b)))
			return;

		File file = new File(((FSFileInfo) data).b);

		// Each call queues a fresh task; unlike startApkInfoLoad, no earlier task is removed.
		TaskManager.getInstance().addTask(new FileSizeLoadTask(this, file));
	}

	/**
	 * Null keys hide the status row and switch the title to end ellipsis. Non-null keys show the
	 * row with middle ellipsis.
	 */
	public void setApkLineDataKeys(byte... apkKeys) {
		if (apkLineContainer != null || apkKeys != null) {
			apkLineContainer.setVisibility(apkKeys == null ? View.GONE : View.VISIBLE);
			if(apkKeys != null) { //文件列表显示状态时，文件名只支持single line
				// Middle ellipsis keeps both ends of a long title visible while it is on one line.
				titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			} else {
				titleView.setEllipsize(TextUtils.TruncateAt.END);
			}
			// Stored last, so the next updateText reads the new keys; null keys also make
			// updateLineLayout leave mode 1.
			apkLineKeys = apkKeys;
		}
	}

	/**
	 * Shows or hides the status row under the title; setApkLineDataKeys sets it again from its keys.
	 */
	public void setExpanded(boolean expanded) {
		if (apkLineContainer != null) {
			// Only the visibility changes; apkLineKeys stay, and updateText fills the row only
			// while it is visible and keys are set.
			apkLineContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
		}
	}

	FileFilterCallback apkStatusListener = null;

	public void setApkStatusListener(FileFilterCallback listener) {
		apkStatusListener = listener;
	}

	public void setFirstLineDataKey(byte key) {
		// Takes effect at the next updateText.
		firstLineKey = key;
	}

	public void setSecondLineDataKeys(byte... keys) {
		// Null hides the subtitle at the next updateText; an empty array shows it with whatever
		// text it already had.
		secondLineKeys = keys;
	}

	/**
	 * Background tasks post message 0 here so updateText runs on the main thread.
	 */
	protected Handler uiHandler = new FileItemMessageHandler(this, Looper.getMainLooper());
}
