/*
 * Hosts the settings window: on creation it builds the first settings page, registers it as a
 * listener on the bookmark store and shows it, and on destroy it unregisters that same page.
 * Clicks from rows and child pages come back here by view id to open further pages, flip switches
 * or start the download. Switch changes save preferences and log analytics events. Back presses
 * step through the window's page stack before falling through to the base behaviour.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowBase;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;
import com.tencent.mtt.uifw2.base.ui.widget.SwitchButton;
import com.tencent.mtt.uifw2.base.ui.widget.OnSwitchChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SettingsMainPage extends FunctionWindowBase implements View.OnClickListener,
        OnSwitchChangeListener {
    private SettingPage settingPage;
    private MessageDialog loadingDialog = null;
    
    public SettingsMainPage(final Context context) {
        super(context, 1);
    }
    
    private void showLoadingDialog() {
        // Builds a new dialog only when none exists or the previous one is no longer showing, so
        // repeated calls don't stack dialogs.
        if (loadingDialog == null
                || !loadingDialog.isShowing()) {
            DialogBuilder mDialogBuilder =
                    new DialogBuilder(getContext());
            mDialogBuilder.setPositiveButton(
                    MttResources.getString(2131427503));
            mDialogBuilder
                    .setTitle(MttResources.getString(2131427606));

            loadingDialog = mDialogBuilder.create();
            loadingDialog.show();
        }
    }
    
    private void openDownloadUrl() {
        try {
            // Any exception in here, including a missing update message or no app able to open the
            // URL, is caught and reported with a toast instead.
            ProtoLogin.UpdateMessage updateMessage = AppComponents
                    .getBookmarkStore(activity).getUpdateMessage();
            // An empty download URL does nothing and shows no toast.
            if (!updateMessage.getDownloadURL().isEmpty()) {
                Intent packageURIIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(updateMessage.getDownloadURL()));
                // When the package named here is installed, the intent is limited to it; otherwise
                // the system picks the handler.
                if (PackageUtils.isInstalled("com.tencent.mtt",
                        activity.getApplicationContext())) {
                    packageURIIntent.setPackage("com.tencent.mtt");
                }
                activity.startActivity(packageURIIntent);
            }
        } catch (Exception e) {
            String msg = MttResources
                    .getString(2131427635);
            QBToast.show(activity, msg, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void onPageCreated() {
        super.onPageCreated();
        
        settingPage = (SettingPage)createPage(SettingPage.class);
        // Paired with removeListener in onDestroy, which relies on settingPage still holding this
        // same instance.
        AppComponents.getBookmarkStore(getContext()).addListener(settingPage);
        setInitialPage(settingPage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {        
            case 4039: {
                showPage(createPage(AboutPage.class));
                break;
            }
            case 4040: {
                VersionUpdatePage page = 
                        (VersionUpdatePage)createPage(VersionUpdatePage.class);
                // VersionUpdatePage passes this listener to its button only while building its
                // content view, so it is set before the page is shown; that button's id 4041
                // routes back to openDownloadUrl.
                page.setClickListener(this);
                showPage(page);
                break;
            }
            case 4041: {
                openDownloadUrl();
                break;
            }
            case 4038:
            case 4701: {
                // Both ids belong to SettingItemView rows whose right view must be a SwitchButton,
                // or the cast fails. A click anywhere on the row inverts the switch.
                SwitchButton switchView = (SwitchButton)((SettingItemView)view)
                        .getRightView();
                switchView.setSwitchState(!switchView.getSwitchState());
                break;
            }
        }
    }


    @Override
    public void onSwitchChanged(SwitchButton switchView,
            boolean isOpen) {
        switch(switchView.getId()) {
            case 4042:
            {
                // Logs the new state as an analytics event with type open or close, then saves it
                // as the show-hidden-files preference.
                HashMap<String, String> m = new HashMap<String, String>();
                m.put("type", isOpen ? "open" : "close");
                MobclickAgent.onEvent(activity, "HiddenFileSwitch", m);
                AppComponents.getPrimaryStore(activity).setShowHiddenFiles(isOpen);
                break;
            }
            case 4700:
            {
                // Requires the primary store to be an AppPreferences instance. The flag is saved
                // before the dialog appears, and the dialog is shown only when enabling.
                AppPreferences p = (AppPreferences) AppComponents.getPrimaryStore(activity);
                p.setSecretBoxEnabled(isOpen);
                
                if(isOpen) {
                    showLoadingDialog();
                }
                
                HashMap<String, String> m = new HashMap<String, String>();
                m.put("type", isOpen ? "open" : "close");
                MobclickAgent.onEvent(activity, "HiddenSecretBox", m);
                break;
            }
        }
    }
    
    @Override
    public boolean onBackPressed(int source) {

        // Index 0 is the initial page; above it, back returns to the previous page and the press
        // is consumed.
        if(getCurrentPageIndex() > 0) {
            goBack();
            return true;
            
        } else {
            return super.onBackPressed(source);
            
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppComponents.getBookmarkStore(getContext()).removeListener(settingPage);
    }

}
