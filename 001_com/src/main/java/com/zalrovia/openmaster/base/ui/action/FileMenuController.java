/*
 * Dispatches toolbar clicks on a file list. Each handled view id in onMenuItemClick either acts on
 * the adapter's checked FSFileInfo entries directly (favorite, share, batch action) or opens UI
 * that finishes the work elsewhere: an input dialog for NewFolderClickListener, a delete dialog
 * whose message DeleteSizeCallback fills in, or one of two popup menus whose picks go to
 * FileMenuHandler. The allSelected flag, set through setAllSelected, decides which popup items are
 * enabled. Several paths cast the adapter to FileListAdapter or SdcardListView, so the adapter
 * must be of the class each path expects.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.filecategory.video.VideoFileList;
import com.zalrovia.openmaster.base.ui.list.CheckableListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;
import com.zalrovia.openmaster.base.ui.menu.FileMenuStrings;
import com.zalrovia.openmaster.base.ui.menu.PopupMenu;
import com.zalrovia.openmaster.base.ui.menu.PopupMenuListener;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogButtonStyle;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.InputKind;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.util.ArrayList;
import java.util.Collections;

public class FileMenuController implements com.zalrovia.openmaster.base.ui.ToolbarItemClickListener {

    Context context;
    private PopupMenuListener popupCallback;
    private PopupMenu menuPopup;
    private PopupMenu viewModePopup;
    /**
     * Read when the controller is constructed and used for the selector backgrounds of the sort
     * popup items.
     */
    private int accentColor = MttResources.getColor(R.color.accent);

    /**
     * Used both to share paths and for the existence check in isNameTaken.
     */
    private com.tencent.mtt.base.utils.FileOperationHub fileOperator;
    CheckableListAdapter fileList;
    /**
     * Only read when the action popup is built, so a change takes effect the next time case 4005
     * runs.
     */
    private boolean allSelected = false;

    public FileMenuController(Context context, CheckableListAdapter data) {
        this.context = context;
        fileList = data;
        fileOperator = new com.tencent.mtt.base.utils.FileOperationHub(context);
        // FileMenuHandler receives every popup pick; it gets the menus themselves through
        // setMainMenu and setSecondaryMenu.
        popupCallback = new FileMenuHandler(context, data);
    }

    /**
     * Landscape uses a smaller share of the shorter screen side; see showPopup.
     */
    private float getPopupScale() {
        return ScreenUtils.isLandscape(context) ? 0.38f : 0.45f;
    }

    /**
     * 1014 is the opMove item and 1012 the opRename item added in case 4005: move is disabled
     * while all items are selected, and rename follows canTogglePopup.
     */
    private void refreshPopupState() {
        if (menuPopup != null) {
            menuPopup.setItemEnabled(1014,
                    !allSelected);
            menuPopup.setItemEnabled(1012,
                    canTogglePopup());
        }
    }

    /**
     * True only with exactly one checked entry, allSelected false, and not a field-d entry inside
     * a VideoFileList. Zero or two or more checked entries give false, and so does a null adapter.
     */
    private boolean canTogglePopup() {

        if (fileList == null)
            return false;
        else {
            int count = fileList.getCheckedCount();
            if (count > 1)
                return false;
            else if (count == 1) {
                FSFileInfo info = (FSFileInfo) fileList.getCheckedItems().get(
                        0);
                if (fileList instanceof VideoFileList && info.d)
                    return false;
                else
                    return !allSelected;
            } else
                return false;
        }
    }

    public String buildUniqueName() {
        ArrayList<String> folderNames = new ArrayList<>();
        // This cast makes the method usable only with an SdcardListView adapter; only field-d
        // entries whose field a contains the new-folder string are collected.
        SdcardListView listAdapter = (SdcardListView) fileList;
        ArrayList<FSFileInfo> allList = (ArrayList<FSFileInfo>) listAdapter.getDataList();
        for (FSFileInfo info : allList) {
            String fullName = info.a;
            if (!TextUtils.isEmpty(fullName)
                    && fullName
                            .contains(MttResources.getString(R.string.new_folder)) && info.d) {
                folderNames.add(fullName);
            }
        }
        // Shorter names first, so X2 comes before X10.
        Collections.sort(folderNames, (a, b) -> a.length() != b.length()
                ? a.length() - b.length() : a.compareTo(b));
        String prefix = MttResources.getString(R.string.new_folder);
        String newName = MttResources.getString(R.string.new_folder);
        int index = 1;
        // newName moves from S to S1, S2 and so on each time the next sorted name equals it, so
        // the first gap ends the search. Example with the string S: S, S1, S2 give S3; S, S2 give
        // S1; no match gives S itself.
        for (String name : folderNames) {
            if (name.equals(newName)) {
                newName = prefix + index;
                ++index;
            }
        }
        return newName;
    }

    @Override
    public void onMenuItemClick(View v) {
        // This check runs before the switch, so in edit mode with nothing checked no id is
        // handled, including the new-folder and sort ids.
        if (fileList.isEditMode() && fileList.getCheckedCount() == 0) {
            QBToast.show(context,
                    MttResources.getString(R.string.no_selection_tips), 0);
            return;
        }
        switch (v.getId()) {

            case 4006:
            {
                // The dialog is only shown on an Activity that is not finishing; any other context
                // makes this case do nothing.
                if (context instanceof Activity
                        && !((Activity) context).isFinishing()) {
                    InputDialogBuilder builder = new InputDialogBuilder(context);
                    builder.setTitle(MttResources.getString(R.string.new_folder));
                    builder.setLabel(MttResources.getString(R.string.new_folder_name));
                    builder.setInputKind(InputKind.TEXT);
                    builder.setNegativeButton(MttResources.getString(R.string.cancel));
                    builder.setNegativeButtonStyle(DialogButtonStyle.GREY);
                    builder.setPositiveButton(MttResources.getString(R.string.rename));
                    builder.setPositiveButtonStyle(DialogButtonStyle.BLUE);
                    // The field is prefilled with the first free name and selected, so typing
                    // replaces it.
                    builder.setText(buildUniqueName());
                    builder.setTextSelected(true);
                    builder.setCanceledOnTouchOutside(false);
                    InputDialog dialog = builder.create();
                    dialog.setButtonClickListener(new NewFolderClickListener(this, dialog));
                    dialog.show();
                    dialog.showKeyboard();
                }
                break;
            }

            case 4009:
            {
                // The adapter is cast to FileListAdapter here; edit mode ends after the toast.
                AppComponents.getFavoriteManager(context).save(((FileListAdapter) fileList)
                        .getCheckedItems());
                QBToast.show(
                        context,
                        MttResources.getString(R.string.favorite_add_succ),
                        0);
                fileList.exitEditMode();
                break;
            }

            case 4200:
                // The checked files leave the list and go to its onDataLoaded, then edit mode
                // ends. Cases 4008 and ConfirmClickListener do the same.
                if (fileList != null && fileList instanceof FileListAdapter) {
                    ((FileListAdapter) fileList).performBatchAction(true);
                    fileList.exitEditMode();
                }
                break;
            case 4002:
            {
                String title = MttResources.getString(R.string.dialog_title_warning);
                DialogBuilder builder = new DialogBuilder(
                        context);
                builder.setPositiveButton(MttResources.getString(R.string.dialog_del_confirm));
                builder.setPositiveButtonStyle(DialogButtonStyle.RED);
                builder.setNegativeButton(MttResources.getString(R.string.cancel));
                builder.setNegativeButtonStyle(DialogButtonStyle.GREY);
                builder.setTitle(title);
                ArrayList fileInfoList = fileList.getCheckedItems();
                // The builder travels with DeleteSizeCallback so ShowSizeRunnable can write the
                // formatted size into it and then show the dialog.
                com.tencent.mtt.browser.file.FileQueryService.getInstance().computeSize(context, fileInfoList,
                        new DeleteSizeCallback(this,
                                                builder));
                builder.setButtonClickListener(new ConfirmClickListener(this));
                break;
            }

            case 4005:
                // A new popup is built on every click, and setMainMenu hands it to FileMenuHandler
                // before its items are added.
                menuPopup = FileMenuStrings.createMenu(context);
                menuPopup.setBackgroundDrawable(MttResources
                        .getDrawable(R.drawable.filemenu_popup_bg));
                menuPopup.setMenuListener(popupCallback);
                ((FileMenuHandler) popupCallback).setMainMenu(menuPopup);
                menuPopup.addItem(1013,
                        FileMenuStrings.opCopy);
                menuPopup.addItem(1014,
                        FileMenuStrings.opMove);
                menuPopup.addItem(1012,
                        FileMenuStrings.opRename);
                // Wallpaper or ring is offered only when exactly one item is checked, chosen by
                // FileTypeUtils.isImage and then isAudio on its name, so at most one of the two is added.
                if (fileList.getCheckedCount() == 1) {
                    String fileName = ((FSFileInfo) fileList
                            .getCheckedItems().get(0)).a;
                    if (FileTypeUtils.isImage(fileName))
                        menuPopup.addItem(1017,
                                FileMenuStrings.moreWallpaper);
                    else if (FileTypeUtils.isAudio(fileName))
                        menuPopup.addItem(1016,
                                FileMenuStrings.moreRing);
                }
                // Encrypt, compress and property are added whatever the checked count.
                menuPopup.addItem(1018,
                        FileMenuStrings.opEncrypt);
                menuPopup.addItem(1020,
                        FileMenuStrings.opCompress);
                menuPopup.addItem(1015,
                        FileMenuStrings.moreProperty);
                menuPopup.setSelectedItem(-1);
                menuPopup.setMenuListener(popupCallback);
                // Enabling runs after all items exist because it addresses them by id.
                refreshPopupState();
                showPopup(v, menuPopup);
                break;
            case 4001:
            {
                // One slot per checked entry, filled with field b in checked order.
                String[] paths = new String[fileList.getCheckedCount()];
                for (int i = 0; i < fileList.getCheckedCount(); ++i)
                    paths[i] = ((FSFileInfo) fileList.getCheckedItems()
                            .get(i)).b;
                fileOperator.shareFiles(paths);
                fileList.exitEditMode();
                break;
            }

            case 4007:
                // Sort popup: ids 2, 4, 3, 1 appear in that order, each with an accentColor
                // selector background.
                viewModePopup = FileMenuStrings.createMenu(context);
                viewModePopup.setBackgroundDrawable(MttResources
                        .getDrawable(R.drawable.filemenu_popup_bg));
                viewModePopup.addItemWithBackground(2,
                        FileMenuStrings.sortByTime,
                        SelectorUtils.createColorSelector(0, accentColor));
                viewModePopup.addItemWithBackground(4,
                        FileMenuStrings.sortBySize,
                        SelectorUtils.createColorSelector(0, accentColor));
                viewModePopup.addItemWithBackground(3,
                        FileMenuStrings.sortByCategory,
                        SelectorUtils.createColorSelector(0, accentColor));
                viewModePopup.addItemWithBackground(1,
                        FileMenuStrings.sortByName,
                        SelectorUtils.createColorSelector(0, accentColor));
                viewModePopup.setMenuListener(popupCallback);
                viewModePopup.setSelectedItem(-1);
                viewModePopup.setMenuListener(popupCallback);
                // Unlike the action popup, this one is shown before FileMenuHandler receives it
                // through setSecondaryMenu.
                showPopup(v, viewModePopup);
                ((FileMenuHandler) popupCallback)
                        .setSecondaryMenu(viewModePopup);
                break;
            case 4008:
                ((FileListAdapter) fileList).performBatchAction(true);
                fileList.exitEditMode();
                QBToast.show(context,
                        MttResources.getString(R.string.batch_delete_tips_title), 0);
                break;
            default:
                break;
        }
    }

    public void showPopup(View parent, PopupMenu popup) {
        // Width is the shorter screen side times getPopupScale. x right-aligns the popup with one
        // padding gap. y subtracts the anchor's height, the total item height and five thirds of
        // the padding, with padding / 3 taken in integer math first. Example: 1080 by 1920
        // portrait, padding 30, itemHeight 100, 7 items and an anchor 150 high give width 486, x
        // 564 and y 1920 − 150 − 700 − 50 = 1020.
        final int appWidth = ScreenUtils.getScreenWidth(context);
        final int appHeight = ScreenUtils.getScreenHeight(context);
        int itemHeight = MttResources
                .getDimensionPixelSize(R.dimen.file_menu_popup_itemHeight);
        int menuWidth = (int) (appWidth > appHeight ? appHeight
                * getPopupScale() : appWidth * getPopupScale());
        int padding = MttResources.getDimensionPixelSize(R.dimen.text_padding_m);
        popup.setWidth(menuWidth);
        // setWidth runs first so that items take the popup's final width.
        popup.setItemSize(popup.getWidth(), itemHeight);
        int[] loc = new int[2];
        parent.getLocationOnScreen(loc);
        int x = ScreenUtils.getScreenWidth(context)
                - popup.getWidth() - padding;
        int itemCount = popup.getItemCount();
        int y = ScreenUtils.getScreenHeight(context)
                - parent.getHeight() - itemHeight * itemCount - (padding / 3) * 5;
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void setAllSelected(boolean all) {
        allSelected = all;
    }

    /**
     * Checks newName inside the directory path that commitPendingChanges reports on the adapter,
     * which must be an SdcardListView; the answer comes from FileOperationHub.exists.
     */
    public boolean isNameTaken(String newName) {
        String path = ((SdcardListView) fileList)
                .commitPendingChanges().path;
        return fileOperator.exists(path,
                newName);
    }

    /**
     * Both getters return null until the matching case, 4005 or 4007, has run once.
     */
    public PopupMenu getMenuPopup() {
        return menuPopup;
    }

    public PopupMenu getViewModePopup() {
        return viewModePopup;
    }
}
