/*
 * Carries out the actions of the file list's popup menus: onMenuItemClick switches on the tapped
 * view's id to set an adapter index, open another page, rename, show properties, set a ringtone or
 * wallpaper, move files or end the process. It then closes whichever menu levels are set and
 * reports the id. Single-choice steps go through showChooserDialog, which keeps one ListDialog in
 * the dialog field that the package's listener classes dismiss and clear. Ringtone setting runs
 * setAsAudio against the media store, and when the file is not indexed yet it uses
 * MenuMessageHandler to scan the file and retry once. Most actions read the checked items of the
 * adapter given to the two-argument constructor.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.FileDetailView;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.list.CheckableListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.WallPaperUtils;
import com.zalrovia.openmaster.base.ui.menu.PopupMenuListener;
import com.zalrovia.openmaster.base.ui.menu.PopupMenu;
import com.zalrovia.openmaster.base.ui.secret.SecretDialog;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;
import com.zalrovia.openmaster.module.move.FileMoveTask;
import com.zalrovia.openmaster.module.vault.FileTransferPresenter;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.ui.dialog.ContentDialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogButtonStyle;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.ListDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.ListDialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.OnListItemClickListener;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileMenuHandler implements PopupMenuListener {

    /**
     * A MenuMessageHandler that setAsAudio uses for the media scan and the delayed retry; only the
     * two-argument constructor creates it.
     */
    protected Handler handler;

    /**
     * Indexed by the position picked in the ringtone chooser: 0 ringtone, 1 alarm, 2 notification.
     */
    int[] ringtoneTypes; // 铃声类型

    Context context;

    private PopupMenu mainMenu, secondaryMenu, tertiaryMenu; // 各级菜单

    /**
     * Labels of the ringtone-type chooser; entry i must describe ringtoneTypes[i], because the
     * picked index selects the type.
     */
    private String[] menuTitles;

    /**
     * Most menu cases dereference this without a null check, so they need the two-argument
     * constructor.
     */
    FileListAdapter fileList;

    /**
     * The chooser now built; the cancel and dismiss listeners set it back to null.
     */
    ListDialog dialog = null;

    private ListDialogBuilder dialogBuilder = null;

    /**
     * Leaves fileList, menuTitles, ringtoneTypes and handler null.
     */
    public FileMenuHandler(Context context) {
        this.context = context;
    }

    public FileMenuHandler(Context context, CheckableListAdapter fileList) {
        this.context = context;
        this.fileList = (FileListAdapter) fileList;

        // setAsAudio reads this same array again, so its order must stay ringtone, alarm,
        // notification to match ringtoneTypes.
        this.menuTitles = MttResources.getStringArray(2131230733);

        this.ringtoneTypes = new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        // The no-argument Handler constructor binds to the calling thread's Looper, so this
        // constructor must run on a thread that has one.
        this.handler = new MenuMessageHandler(this);
    }

    /**
     * Builds and shows a single-choice list dialog; labels and icons are parallel arrays, icons
     * may be null, and dialogStyle is passed on as the item gravity.
     */
    private void showChooserDialog(
            final String[] labels,
            Bitmap[] icons,
            final String title,
            final OnListItemClickListener listener,
            int dialogStyle) {

        // A call made while a chooser is still showing is ignored, so at most one chooser is open
        // at a time.
        if (dialog == null || dialog.isShowing() == false) {
            dialogBuilder = new ListDialogBuilder(context);
            dialogBuilder.setTitle(title);
            dialogBuilder.setItems(labels);
            dialogBuilder.setIcons(icons);

            dialogBuilder.setCancelText(MttResources.getString(2131427335));
            dialogBuilder.setItemGravity(dialogStyle);
            dialogBuilder.setItemTextColor(MttResources.getColor(2131296279));

            dialogBuilder.setCancelClickListener(new MenuCancelClickListener(this));

            dialog = dialogBuilder.create();
            // Each pick closes the chooser before the caller's listener runs.
            dialog.setOnItemClickListener(new ChooserDismissItemListener(this, listener));
            // Clears the field on any dismissal so the next call builds a fresh chooser.
            dialog.setOnDismissListener(new MenuDismissListener(this));
            dialog.show();
        }
    }

    // 打开群助手
    public static boolean openQrAgent(Context context) {
        // Returns true only when startActivity does not throw; a null context returns false at
        // once, and a failed launch shows a toast.
        boolean ret = false;
        if (null == context)
            return ret;
        String k = MttResources.getString(2131427329);
        Intent intent = new Intent();
        // The last query parameter is appended from a string resource, and the URI goes to
        // whatever activity resolves it.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + k));
        try {
            context.startActivity(intent);
            ret = true;
        } catch (Exception e) {
            QBToast.show(context, MttResources.getString(2131427328), 0);
        }
        return ret;
    }

    /**
     * Moves the checked files only when the adapter allows batch operations, otherwise shows a
     * toast; either way edit mode ends. Without a fileList it does nothing.
     */
    final void moveFilesToSecret() {
        if (fileList != null) {
            FileTransferPresenter fileTransferPresenter = new FileTransferPresenter(context);
            ArrayList<FSFileInfo> targetList = fileList.getCheckedItems();
            if (fileList.canBatchOperate()) {
                fileList.addAllFiles(targetList);
                fileTransferPresenter.moveFiles(context, targetList);
            } else {
                QBToast.show(context, MttResources.getString(2131427599), 0);
            }
            fileList.exitEditMode();
        }
    }

    /**
     * Finds activities that answer the image crop intent and returns a list of three parallel
     * arrays (packages, labels, icons, in that order), or null when none match.
     */
    public ArrayList queryCropApps() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, 32);
        String[] appPackages = new String[appList.size()];
        String[] appNames = new String[appList.size()];
        Bitmap[] appIcons = new Bitmap[appList.size()];
        // When an entry throws, for example because its icon is not a BitmapDrawable, the slots
        // filled before the throw keep their values, the rest stay null, and the loop goes on.
        for (int count = 0; count < appList.size(); count++) {
            try {
                appPackages[count] = appList.get(count).activityInfo.packageName;
                appNames[count] = (String) appList.get(count).loadLabel(pm);
                Drawable appIcon = appList.get(count).loadIcon(pm);
                appIcons[count] = ((BitmapDrawable) appIcon).getBitmap();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        ArrayList appListInfo = new ArrayList();
        // All three arrays have the length appList.size(), so this is the no-match case.
        if (appPackages.length == 0 || appNames.length == 0 || appIcons.length == 0) {
            return null;
        }

        appListInfo.add(appPackages);
        appListInfo.add(appNames);
        appListInfo.add(appIcons);
        return appListInfo;
    }

    /**
     * Except on the early return in case 1020, every click ends by closing the set menus and
     * reporting a MenuDetailClick event with the id.
     */
    @Override
    public void onMenuItemClick(View view) {
        switch (view.getId()) {
            // Ids 1 to 4 map to adapter indices 1, 0, 3 and 2; for example, id 4 selects index 2.
            case 1:
                fileList.setSelectedIndex(1);
                break;
            case 2:
                fileList.setSelectedIndex(0);
                break;
            case 3:
                fileList.setSelectedIndex(3);
                break;
            case 4:
                fileList.setSelectedIndex(2);
                break;
            case 1007: // 切换到分类页
                PageLauncher.launchFilePage(context, FilePageFactory.createCategoryPage((byte) 0), 4022);
                break;
            case 1008: // 切换到文档页
                PageLauncher.launchFilePage(context, FilePageFactory.createDocPage(), 4019);
                break;
            case 1009: // 启动群助手接口
                openQrAgent(context);
                break;
            case 1012: // 文件重命名
                if (!fileList.getCheckedItems().isEmpty()) {
                    InputDialogBuilder builder = new InputDialogBuilder(context);
                    builder.setTitle(MttResources.getString(2131427449));
                    builder.setPositiveButton(MttResources.getString(2131427526));
                    builder.setPositiveButtonStyle(DialogButtonStyle.BLUE);

                    builder.setNegativeButton(MttResources.getString(2131427335));
                    builder.setNegativeButtonStyle(DialogButtonStyle.GREY);
                    builder.setTextSelected(false);

                    final FSFileInfo fileInfo = (FSFileInfo) fileList.getCheckedItems().get(0); // 文件重命名只取第一个即可
                    final String filename = fileInfo.a;
                    builder.setText(filename);

                    InputDialog dlg = builder.create();

                    // Preselects the base name: for report.pdf the last dot is at 6, so characters
                    // 0 to 6 ("report") are selected; a name without a dot, or one like .nomedia
                    // with its dot at 0, is selected whole.
                    if (filename.lastIndexOf(".") > 0) {
                        dlg.setSelection(0, filename.lastIndexOf("."));
                    } else {
                        dlg.setSelection(0, filename.length());
                    }
                    // RenameClickListener gets both the dialog and the file, and handles its
                    // buttons.
                    dlg.setButtonClickListener(new RenameClickListener(this, dlg, fileInfo));
                    dlg.showKeyboard();
                    dlg.show();
                } else {
                    String toastTxt = MttResources.getString(2131427450);
                    QBToast.show(context, toastTxt, 0);
                }
                break;
            case 1013:
                fileList.setEditMode(true);
                break;
            case 1014:
                fileList.setEditMode(false);
                break;
            case 1015: // 查看文件属性
                if (!fileList.getCheckedItems().isEmpty()) {
                    ContentDialogBuilder builder = new ContentDialogBuilder(context);
                    builder.setButtonText(MttResources.getString(2131427526));
                    builder.setButtonStyle(DialogButtonStyle.BLUE);

                    MessageDialog finfoDialog = builder.create();
                    // The detail view covers all checked items, not just the first.
                    final FileDetailView detailView = new FileDetailView(context, fileList.getCheckedItems());
                    detailView.setFilePageParam(fileList.getPageParam());
                    detailView.setCurrentDialog(finfoDialog);
                    detailView.buildLayout();
                    detailView.registerSizeListener();
                    finfoDialog.setCustomContent(detailView, 0);
                    finfoDialog.show();
                    // Once a path is picked, SdCardPathListener takes the list out of edit mode.
                    detailView.setLaunchSDCardPath(new SdCardPathListener(this));
                } else {
                    String toastTxt = MttResources.getString(2131427355);
                    QBToast.show(context, toastTxt, 0);
                }
                break;
            case 1016: // 文件设置为铃声
                // RingtoneTypeItemListener checks the selection again at pick time and maps the
                // picked index through ringtoneTypes.
                showChooserDialog(menuTitles, null, MttResources.getString(2131427577), new RingtoneTypeItemListener(this), 17);
                break;
            case 1017: // 文件设置为壁纸
                ArrayList listCheckedItems = fileList.getCheckedItems();
                // Only a single checked item passing FileTypeUtils.isImage goes on. Anything else just closes the
                // menus and reports.
                if (listCheckedItems.size() != 1 || !(FileTypeUtils.isImage(((FSFileInfo) listCheckedItems.get(0)).a))) {
                    // 不是图片不支持
                } else {
                    if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                        // Activity退出后不显示
                    } else {
                        // With one crop-capable app it is used directly, with several the user
                        // picks from their labels and icons, and with none a toast is shown.
                        ArrayList appListInfo = queryCropApps();
                        if (appListInfo != null) {
                            if (((String[]) appListInfo.get(0)).length == 1) {
                                File file = new File(((FSFileInfo) listCheckedItems.get(0)).b);
                                WallPaperUtils.setAsWallpaper((Activity) context, file, true, ((String[]) appListInfo.get(0))[0]);
                            } else {
                                String[] appPackages = (String[]) appListInfo.get(0);
                                String txtTitle = MttResources.getString(2131427582);
                                // The listener gets the package array parallel to the labels
                                // shown, so the picked index selects the package.
                                showChooserDialog((String[]) appListInfo.get(1), (Bitmap[]) appListInfo.get(2), txtTitle, new AppChooserItemListener(this, listCheckedItems, appPackages), 3);
                            }
                        } else {
                            String txtToast = MttResources.getString(2131427581);
                            QBToast.show(context, txtToast, 0);
                        }
                    }
                }
                break;
            case 1018: // 移入私密空间，未设置密码时先弹出设置框
                // TextUtils.isEmpty treats a null hash and an empty hash alike as unset; in that
                // case the move runs only from SecretVerifiedCallback.
                if (TextUtils.isEmpty(((AppPreferences) AppComponents.getPrimaryStore(context)).getPasswordMd5())) {
                    SecretDialog dialog = new SecretDialog(context);
                    dialog.show();

                    dialog.setInputListener(new SecretVerifiedCallback(this, dialog));
                } else {
                    moveFilesToSecret();
                }
                break;
            case 1020: {
                // With no fileList the method returns here, so the menus stay open and no event is
                // reported.
                if (fileList != null) {
                    FileMoveTask task = new FileMoveTask(context);
                    task.execute(fileList.getCheckedItems());
                    fileList.exitEditMode();
                    break;
                }
                return;
            }
            case 10010: { // 结束进程
                if (context != null) {
                    MobclickAgent.onKillProcess(context);
                }
                // The kill is delayed 100 ms on the main looper, so the menus below are dismissed
                // and the event is reported before the process ends.
                new Handler(Looper.getMainLooper()).postDelayed(new KillProcessTask(this), 100L);
            }
            break;

        }
        if (mainMenu != null)
            mainMenu.dismiss();
        if (secondaryMenu != null)
            secondaryMenu.dismiss();
        if (tertiaryMenu != null)
            tertiaryMenu.dismiss();

        AnalyticsReporter.reportEvent(context, "MenuDetailClick", view.getId());

        return;
    }

    public void setMainMenu(PopupMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    /**
     * Marks an audio file in the external media store as ringtone, alarm or notification and makes
     * it the default for that type. When the file is missing from the store and useSystemTool is
     * true, it requests a scan and a retry with useSystemTool false, and shows no toast yet. Every
     * other outcome shows a success or failure toast.
     */
    public void setAsAudio(String audioPath, int type, boolean useSystemTool) {
        String typeInfo = null;
        String columnName = null;

        String menuTitless[] = MttResources.getStringArray(2131230733);
        // An unknown type leaves columnName null, which skips the store and leads to the failure
        // toast.
        switch (type) {
            case RingtoneManager.TYPE_RINGTONE:
                typeInfo = menuTitless[0];
                columnName = MediaStore.Audio.Media.IS_RINGTONE;
                break;
            case RingtoneManager.TYPE_ALARM:
                typeInfo = menuTitless[1];
                columnName = MediaStore.Audio.Media.IS_ALARM;
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                typeInfo = menuTitless[2];
                columnName = MediaStore.Audio.Media.IS_NOTIFICATION;
                break;
        }
        boolean updateResExists = true;
        boolean setResult = false;
        if (columnName != null) {
            Cursor cursor = null;
            try {
                Uri audioTableUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Matches rows by exact path and orders them by _ID, so when the path has
                // duplicates the first row has the lowest id.
                cursor = context.getContentResolver().query(audioTableUri, null, MediaStore.Audio.Media.DATA + "=?", new String[]{audioPath}, MediaStore.Audio.Media._ID);
                if (cursor != null && cursor.moveToFirst() == true) {
                    updateResExists = true;
                    // Column 0 is taken as the row id; a value Long.valueOf cannot parse throws,
                    // and the catch turns that into the failure toast.
                    String id = cursor.getString(0);

                    // 直接更新存储属性
                    ContentValues values = new ContentValues();
                    values.put(columnName, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, true);
                    // The update matches by path rather than by id, so every row for the file gets
                    // the flags.
                    context.getContentResolver().update(audioTableUri, values, MediaStore.Audio.Media.DATA + "=?", new String[]{audioPath});

                    Uri newUri = ContentUris.withAppendedId(audioTableUri, Long.valueOf(id));
                    RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
                    setResult = true;
                } else if (useSystemTool) {
                    // 媒体库中还没有该文件，稍后重试
                    handler.obtainMessage(7, audioPath).sendToTarget();
                    // The retry comes 5000 ms after the scan request, and the type travels back in
                    // arg1.
                    handler.sendMessageDelayed(handler.obtainMessage(8, type, 0, audioPath), 5000);
                    updateResExists = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        // updateResExists is false only after a retry has been scheduled; in every other case
        // setResult chooses the toast, including after an exception.
        if (updateResExists == true) {
            if (setResult == true) {
                String txtSuccToast = MttResources.getString(2131427579);
                QBToast.show(context, txtSuccToast, 0);
            } else {
                String txtFailToast = MttResources.getString(2131427578);
                QBToast.show(context, txtFailToast, 0);
            }
        }
    }

    public void setSecondaryMenu(PopupMenu secondaryMenu) {
        this.secondaryMenu = secondaryMenu;
    }

    public void setTertiaryMenu(PopupMenu tertiaryMenu) {
        this.tertiaryMenu = tertiaryMenu;
    }

}
