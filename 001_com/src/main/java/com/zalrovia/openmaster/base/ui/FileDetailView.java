/*
 * Builds the body of a file-properties dialog as a vertical layout and fills it from a list of
 * FSFileInfo entries. The constructor loads all sizes, colors and labels through loadResources and
 * creates the handler. The caller then sets pageParam with setFilePageParam, calls buildLayout,
 * and may start a FileSizeTask with registerSizeListener; that task reads fileList and typeText
 * and posts its results to the handler. A single entry gets name, type, date and path rows.
 * Several entries get a folder header and, when they all share one parent directory, that parent
 * path.
 */
package com.zalrovia.openmaster.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.FileExtension;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.ImageTextLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBLoadingView;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 公共文件属性详细界面
 */
public class FileDetailView extends QBLinearLayout {
    /**
     * Read by buildLayout and by getFileTypeText for entries with field d true, so it must be set
     * through setFilePageParam before buildLayout runs.
     */
    FilePageParam pageParam;
    /**
     * Raw list whose elements are cast to FSFileInfo wherever they are read; FileSizeTask calls
     * size() on it directly, so a running task needs it non-null.
     */
    ArrayList fileList = null;
    /**
     * Set by buildLayout: the single entry's field b, or the shared parent directory when several
     * entries have one.
     */
    String filePath;
    SdCardPathCallback sdCardPathListener = null;
    /**
     * Current FileSizeTask; registerSizeListener replaces it, and the task sets it back to null at
     * the end of its run.
     */
    FileSizeTask sizeTask;

    Context context;
    /**
     * FileDetailHandler built in the constructor; FileSizeTask posts what 0 with the formatted
     * size text and what 1 with image width and height as arg1 and arg2.
     */
    Handler handler;
    // Fields
    private QBTextView sizeView;
    private QBTextView folderView;
    private QBLinearLayout pathRow;
    private QBLinearLayout folderRow;
    private QBLinearLayout pathRowLayout;
    private QBTextView pathLabelView;
    private QBTextView nameLabelView;
    private QBTextView folderLabelView;
    private QBTextView pathValueView;
    private QBTextView nameView;
    private QBTextView dateView;
    /**
     * Both are loading views from createValueView; thumbView sits beside pathLabelView in
     * pathRowLayout and folderValueView beside folderLabelView in folderRow.
     */
    QBLoadingView folderValueView;
    QBLoadingView thumbView;
    private int marginLeft;
    private int marginRight;
    private int textColor;

    Dialog currentDialog;

    private int marginBottom;

    private int marginVertical;

    /**
     * Set only in the single-entry branch of buildLayout; FileSizeTask compares it with
     * imageTypeName by equals, while buildLayout compares it by reference with folderTypeName,
     * which matches because getFileTypeText returns the field objects themselves.
     */
    String typeText;

    private String nameTitle;

    private String sizeLabel;

    private String folderTitle;

    private String nameLabel;

    private String pathLabel;

    private String dateLabel;

    private String folderLabel;

    private int smallTextSize;

    private int textSize;

    String generalTypeName;

    /**
     * Package-private so FileSizeTask can compare typeText against it.
     */
    String imageTypeName;

    private String docTypeName;

    private String archiveTypeName;

    private String dirTypeName;

    private String videoTypeName;

    private String audioTypeName;

    private String unknownTypeName;

    private String apkTypeName;

    private String folderTypeName;

    private int labelColorDim;

    private int backgroundColor;

    /**
     * Resources are loaded before the handler exists and before any layout is built; the list
     * reference is kept, so later changes to that list are seen by buildLayout and FileSizeTask.
     */
    public FileDetailView(Context context, ArrayList fList) {
        super(context);
        this.context = context;
        fileList = fList;
        loadResources();
        handler = new FileDetailHandler(this);
    }

    private void addTitleView() {
        QBTextView titleView = new QBTextView(context);
        // -2 is WRAP_CONTENT on both axes, so the title sizes to its text and the CENTER gravity
        // places it in the middle.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER;
        titleView.setLayoutParams(lp);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(MttResources.getDimensionPixelSize(R.dimen.dialog_title_size));
        titleView.setTextColor(MttResources.getColor(R.color.dialog_title_color));
        titleView.setText(MttResources.getString(R.string.dialog_title_property));
        addView(titleView);
    }

    /**
     * Each call makes a new view that is already spinning and shows the loading text at the small
     * text size.
     */
    private QBLoadingView createValueView() {
        QBLoadingView valueView =
                new QBLoadingView(context, ImageTextLayout.ImageLeftTextRight, false);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(-2, -2);
        valueView.setLoadingDrawable(MttResources.getDrawable(R.drawable.loading_1));
        valueView.startLoading();
        valueView.setLayoutParams(btnLp);
        valueView.setText(MttResources.getString(R.string.loading_size));
        valueView.setTextColor(textColor);
        valueView.setTextSize(smallTextSize);
        return valueView;
    }

    /**
     * 获取文件大小， 先从缓存中获取，
     */
    public long getTotalSize(ArrayList flist) {
        // A null list returns 0. Null entries and entries with an empty field b add nothing. A
        // nonzero fileSize is used as is; a zero one is replaced only when field d is true, by
        // element 0 of the array computeSize returns for a File built from field b, and it stays 0
        // if computeSize returns null. Example: fileSize values 100, 0 with d false, and 0 with d
        // true where computeSize gives element 0 of 500 sum to 600.
        long totalSize = 0;
        if (flist != null) {
            Iterator iter = flist.iterator();
            FSFileInfo finfo;
            while (iter.hasNext()) {
                finfo = (FSFileInfo) iter.next();
                if (finfo == null || TextUtils.isEmpty(finfo.b)) {
                    continue;
                }
                long size = finfo.fileSize;
                if (size == 0L) {
                    if (finfo.d) {
                        long[] fileCountAndSize = com.tencent.mtt.browser.file.FSFileInfoFactory.computeSize(context,
                                new File(finfo.b));
                        if (fileCountAndSize != null)
                            size = fileCountAndSize[0];
                    }
                }
                totalSize = totalSize + size;
            }
        }
        return totalSize;
    }

    public String getFileTypeText(FSFileInfo finfo) {
        // Entries with field d true map to dirTypeName, or to folderTypeName when pageType is 0
        // and fileType is 3. Other entries are tested on field a in a fixed order (image,
        // document, video, apk, audio, then the zip, rar, 7z, gz and tar extensions), the first
        // match wins, and unknownTypeName is the fallback.
        String retText;
        if (finfo.d) {
            retText = dirTypeName;
            if (pageParam.pageType == 0 && pageParam.fileType == 3)
                retText = folderTypeName;
        } else if (FileTypeUtils.isImage(finfo.a))
            retText = imageTypeName;
        else if (FileTypeUtils.isDocument(finfo.a))
            retText = docTypeName;
        else if (FileTypeUtils.isVideo(finfo.a))
            retText = videoTypeName;
        else if (FileTypeUtils.isApk(finfo.a))
            retText = apkTypeName;
        else if (FileTypeUtils.isAudio(finfo.a))
            retText = audioTypeName;
        else if (FileTypeUtils.isType(finfo.a, FileExtension.FILE_EXT_ZIP))
            retText = archiveTypeName;
        else if (FileTypeUtils.isType(finfo.a, FileExtension.FILE_EXT_RAR))
            retText = archiveTypeName;
        else if (FileTypeUtils.isType(finfo.a, FileExtension.FILE_EXT_7Z))
            retText = archiveTypeName;
        else if (FileTypeUtils.isType(finfo.a, FileExtension.FILE_EXT_GZ))
            retText = archiveTypeName;
        else if (FileTypeUtils.isType(finfo.a, FileExtension.FILE_EXT_TAR))
            retText = archiveTypeName;
        else
            retText = unknownTypeName;
        return retText;
    }

    public void buildLayout() {
        setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT, so the view fills its parent inside the side and vertical margins
        // from loadResources.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        lp.setMargins(marginLeft, marginVertical, marginRight, marginVertical);
        setLayoutParams(lp);
        addTitleView();

        // Every row view is created up front, but which of them are added depends on the list
        // below.
        nameView = getTextView();
        sizeView = getTextView();
        thumbView = createValueView();
        dateView = getTextView();
        folderValueView = createValueView();
        folderView = getTextView();
        // folderView is the multi-entry header: full width, a bottom margin, the larger textSize
        // and the folderTitle text.
        LinearLayout.LayoutParams lp_0 = new LinearLayout.LayoutParams(-1, -2);
        lp_0.setMargins(0, 0, 0, marginBottom);
        folderView.setLayoutParams(lp_0);
        folderView.setTextSize(textSize);
        folderView.setText(folderTitle);
        folderRow = new QBLinearLayout(context);
        folderRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        folderRow.setOrientation(LinearLayout.HORIZONTAL);
        pathRowLayout = new QBLinearLayout(context);
        pathRowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        pathRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        pathLabelView = getTextView();
        pathLabelView.setText(pathLabel);
        folderLabelView = getTextView();
        folderLabelView.setText(folderLabel);
        folderRow.addView(folderLabelView);
        folderRow.addView(folderValueView);
        pathRowLayout.addView(pathLabelView);
        pathRowLayout.addView(thumbView);
        pathRow = new QBLinearLayout(context);
        pathRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        pathRow.setOrientation(LinearLayout.HORIZONTAL);
        nameLabelView = getTextView();
        nameLabelView.setText(nameLabel);
        nameLabelView.setTextColor(textColor);
        pathValueView = getTextView();
        // The path text keeps the normal textColor only for pageType 1 with fileType 0; every
        // other combination uses labelColorDim.
        if (pageParam.pageType == 1)
            if (pageParam.fileType == 0)
                pathValueView.setTextColor(textColor);
            else
                pathValueView.setTextColor(labelColorDim);
        else
            pathValueView.setTextColor(labelColorDim);
        pathValueView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        pathValueView.setBackgroundDrawable(SelectorUtils.createColorSelector(0, backgroundColor));
        pathValueView.setSingleLine(false);
        // Unlike the other views from getTextView, the path wraps to at most 10 lines instead of
        // being cut with an ellipsis.
        pathValueView.setMaxLines(10);
        pathValueView.setOnLongClickListener(new PathLongClickListener(this));
        pathValueView.setOnClickListener(new PathClickListener(this));
        pathRow.addView(nameLabelView);
        pathRow.addView(pathValueView);
        // One lp_1 object is shared by every row added with it below; only its top margin is set,
        // from filedetail_text_margin.
        LinearLayout.LayoutParams lp_1 = new LinearLayout.LayoutParams(-2, -2);
        lp_1.topMargin = MttResources.getDimensionPixelOffset(R.dimen.filedetail_text_margin);
        // A null list leaves only the title in the view.
        if (fileList != null) {
            // Single entry: rows are added as name, size with type, path label with its loading
            // view, and date, then the path row unless the type is the folder label, and the
            // open-path row only for images. The method returns here, so the multi-entry rows are
            // never added.
            if (fileList.size() == 1) {
                filePath = ((FSFileInfo) fileList.get(0)).b;
                typeText = getFileTypeText((FSFileInfo) fileList.get(0));
                String strPath = ((FSFileInfo) fileList.get(0)).b;

                // With no pattern, SimpleDateFormat uses the default locale's short date and time
                // style, applied here to field f.
                SimpleDateFormat sdf = new SimpleDateFormat();
                String strDate = sdf
                        .format(((FSFileInfo) fileList.get(0)).f);
                // Field i is shown when field a is null.
                String strName = ((FSFileInfo) fileList.get(0)).a == null ?
                        ((FSFileInfo) fileList.get(0)).i : ((FSFileInfo) fileList
                        .get(0)).a;
                nameView.setText(nameTitle + strName);
                pathValueView.setText(strPath);
                // At this point the size row holds sizeLabel followed by the type text.
                sizeView.setText(sizeLabel + typeText);
                sizeView.setTextColor(textColor);
                nameView.setTextColor(textColor);
                dateView.setText(dateLabel + strDate);
                dateView.setTextColor(textColor);
                LinearLayout.LayoutParams lp_name = new LinearLayout.LayoutParams(
                        -2, -2);
                lp_name.topMargin = marginRight;
                this.addView(nameView, lp_name);
                this.addView(sizeView, lp_1);
                this.addView(pathRowLayout, lp_1);
                this.addView(dateView, lp_1);
                // Reference comparison: true only when getFileTypeText returned the folderTypeName
                // field, that is, an entry with field d true on pageType 0 with fileType 3.
                if (typeText != folderTypeName) {
                    addView(pathRow, lp_1);
                }
                if (FileTypeUtils.isImage(((FSFileInfo) fileList.get(0)).a))
                    this.addView(folderRow, lp_1);
                return;
            }
            // Several entries: the flag stays 1 only if each neighbouring pair has the same
            // parent, and that parent is then shared by all entries.
            int bFolderEqualness = 1;
            String parentStr = "";
            File pFile;
            File curFile;
            // Example: /a/x and /a/y give parentStr /a; /a/x, /a/y, /b/z break at k = 2 with the
            // flag at 0.
            for (int k = 1; k < fileList.size(); ++k) {
                curFile = new File(((FSFileInfo) fileList.get(k)).b);
                pFile = new File(((FSFileInfo) fileList.get(k - 1)).b);
                if (curFile.getParent().equals(pFile.getParent())) {
                    parentStr = curFile.getParent();
                    filePath = parentStr;
                } else {
                    bFolderEqualness = 0;
                    break;
                }
            }

            LinearLayout.LayoutParams lp_text = new LinearLayout.LayoutParams(
                    -2, -2);
            lp_text.topMargin = marginRight;
            // The header and the path label row are added in both outcomes; the path row only when
            // the parent is shared.
            addView(folderView, lp_text);
            addView(pathRowLayout, lp_1);
            // An empty list also reaches here, with the flag still 1 and parentStr empty.
            if (bFolderEqualness == 1) {
                pathValueView.setText(parentStr);
                addView(pathRow, lp_1);
            }
        }
    }

    /**
     * A task still referenced is handed to removeTask before the new one goes to addTask. FileSizeTask clears
     * sizeTask when it finishes, so a completed task is not passed again.
     */
    public void registerSizeListener() {
        if (sizeTask != null)
            com.tencent.mtt.base.task.TaskManager.getInstance().removeTask(sizeTask);
        sizeTask = new FileSizeTask(this);
        // FileSizeTask reads typeText when the list has one entry, so buildLayout has to run
        // before this.
        com.tencent.mtt.base.task.TaskManager.getInstance().addTask(sizeTask);
    }

    /**
     * Called from the constructor, so all margins, text sizes, colors and type labels are fixed
     * before buildLayout. getFileTypeText returns these same String objects, and the reference
     * check in buildLayout depends on that.
     */
    public void loadResources() {
        marginLeft = MttResources.getDimensionPixelSize(R.dimen.filedetail_margin_left);
        marginRight = MttResources.getDimensionPixelSize(R.dimen.filedetail_margin_right);
        marginVertical = MttResources
                .getDimensionPixelSize(R.dimen.filedetail_margin_vertical);
        marginBottom = MttResources.getDimensionPixelSize(R.dimen.filedetail_margin_left);
        smallTextSize = MttResources.getDimensionPixelSize(R.dimen.textsize_s);
        textSize = MttResources.getDimensionPixelSize(R.dimen.textsize_m);
        labelColorDim = MttResources.getColor(R.color.dialog_grey);
        backgroundColor = MttResources.getColor(R.color.transparent);
        generalTypeName = MttResources.getString(R.string.general);
        dirTypeName = MttResources.getString(R.string.content_type_dir);
        imageTypeName = MttResources.getString(R.string.content_type_image);
        audioTypeName = MttResources.getString(R.string.content_type_audio);
        docTypeName = MttResources.getString(R.string.content_type_doc);
        archiveTypeName = MttResources.getString(R.string.content_type_archive);
        videoTypeName = MttResources.getString(R.string.content_type_video);
        apkTypeName = MttResources.getString(R.string.content_type_apk);
        unknownTypeName = MttResources.getString(R.string.content_type_unknown);
        folderTypeName = MttResources.getString(R.string.content_type_folder);
        folderLabel = MttResources.getString(R.string.type_open_path);
        nameTitle = MttResources.getString(R.string.filename);
        sizeLabel = MttResources.getString(R.string.size);
        folderTitle = MttResources.getString(R.string.folder);
        nameLabel = MttResources.getString(R.string.name);
        pathLabel = MttResources.getString(R.string.path);
        dateLabel = MttResources.getString(R.string.date);
        textColor = MttResources.getColor(R.color.dialog_text_color);
    }

    /**
     * Default row text: wrap-content, left-aligned, one line with a middle ellipsis so both ends
     * of a long value stay visible, small text size and textColor. Callers override whatever
     * differs.
     */
    public QBTextView getTextView() {
        QBTextView tv = new QBTextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        tv.setGravity(Gravity.LEFT);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tv.setTextSize(smallTextSize);
        tv.setTextColor(textColor);
        return tv;
    }

    public void setCurrentDialog(Dialog dialog) {
        currentDialog = dialog;
    }

    public void setFilePageParam(FilePageParam fp) {
        this.pageParam = fp;
    }

    public void setLaunchSDCardPath(SdCardPathCallback listener) {
        this.sdCardPathListener = listener;
    }

}
