/*
 * Runs once when the Android process starts. It passes the application context to the network,
 * resource, task, file cache and settings helpers, starts a cache cleanup task through a base
 * module, sets a window factory on the function activity and registers a broadcast receiver.
 */
package com.zalrovia.openmaster;

import android.app.Application;

import com.zalrovia.openmaster.base.ui.FunctionWindowFactory;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.core.init.ApplicationInitializer;
import com.zalrovia.openmaster.module.BaseModule;
import com.tencent.common.download.TESBroadcastReceiver;
import com.tencent.common.http.Apn;
import com.tencent.common.resources.MttResources;
import com.tencent.common.resources.TESResources;
import com.tencent.mtt.base.a.FileCache;
import com.tencent.mtt.base.task.TaskManager;
import com.tencent.mtt.base.utils.SettingsHelper;

public class TTFileMasterApplication extends Application {

    @Override
    public void onCreate() {
        // Android requires the superclass onCreate to run before the subclass does its own setup.
        super.onCreate();
        Apn.setApplicationContext(this);
        TESResources.getInstance().updateContext(this);
        MttResources.setApplicationContext(this);
        TaskManager.init(this);
        FileCache.init(this);
        BaseModule base = new BaseModule(this);
        base.execute(new CacheCleanupTask(this));
        // This is a static setter, so the factory applies to the activity class as a whole.
        FunctionActivity.setFuncWindowAdapter(new FunctionWindowFactory());
        ApplicationInitializer.init(this);
        SettingsHelper.init(this);
        TESBroadcastReceiver.getInstance().register(this);
    }
}
