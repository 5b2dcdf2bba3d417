/*
 * Implements WindowFactory: it turns a numeric window id into a new FunctionWindowBase page, names
 * MainActivity as the home activity, and applies a fixed enter and exit animation pair.
 * createFunctionWindow builds a fresh window on every call and passes the context to each
 * constructor. Only the text reader also receives the data bundle. The transition method requires
 * that the context it receives is an Activity.
 */
package com.zalrovia.openmaster.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.MainActivity;
import com.zalrovia.openmaster.base.ui.filecategory.apk.ApkCategoryPage;
import com.zalrovia.openmaster.base.ui.filecategory.app.AppCategoryPage;
import com.zalrovia.openmaster.base.ui.filecategory.archive.ArchivePage;
import com.zalrovia.openmaster.base.ui.filecategory.doc.DocPageManager;
import com.zalrovia.openmaster.base.ui.filecategory.favorite.FavPageManager;
import com.zalrovia.openmaster.base.ui.filecategory.music.MusicCategoryPage;
import com.zalrovia.openmaster.base.ui.filecategory.picture.PictureCategoryPage;
import com.zalrovia.openmaster.base.ui.filecategory.secret.SecretCategoryPage;
import com.zalrovia.openmaster.base.ui.filecategory.video.VideoCategoryPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowBase;
import com.zalrovia.openmaster.base.ui.functionwindow.WindowFactory;
import com.zalrovia.openmaster.base.ui.list.sdcard.SDCardWindow;
import com.zalrovia.openmaster.base.ui.search.SearchPage;
import com.zalrovia.openmaster.base.ui.settings.SettingsMainPage;
import com.zalrovia.openmaster.base.ui.storagedetail.StorageDetailWindow;
import com.zalrovia.openmaster.config.OneTimeFlags;
import com.tencent.mtt.base.utils.FileOperationHub;
import com.tencent.mtt.external.reader.TextReaderWindow;

public class FunctionWindowFactory implements WindowFactory {

	@Override
	public FunctionWindowBase createFunctionWindow(Context context, int windowID, Bundle data) {
		FunctionWindowBase window = null;

		// Any id not listed in this switch leaves window null, and that null is returned to the
		// caller, which must handle it.
		switch (windowID) {
        case 4017:
            window = new SDCardWindow(context, 1);
            break;
		case 4021:
			window = new StorageDetailWindow(context);
			break;
		case 4020:
			window = new FavPageManager(context);
			break;
		case 4300:
			window = new SecretCategoryPage(context);
			break;
		case 4014:
			window = new MusicCategoryPage(context);
			break;
		case 4018:
			window = new VideoCategoryPage(context);
			break;
		case 4012:
			window = new PictureCategoryPage(context);
			break;
		case 4011:
			window = new DocPageManager(context);
			break;
		case 4013:
            // The text reader is the only page built with extra collaborators: the secondary store
            // from AppComponents, a new FileOperationHub for this context, and the incoming data
            // bundle.
            OneTimeFlags flag = AppComponents.getSecondaryStore(context);
            FileOperationHub operations = new FileOperationHub(context);
            window = new TextReaderWindow
					(context, data, operations, flag);
			break;
        case 4015:
        	window = new ArchivePage(context);
            break;
        case 4016:
        	window = new AppCategoryPage(context);
            break;
        case 4010:
        	window = new ApkCategoryPage(context);
            break;
		case 4022:
			window = new SearchPage(context);
			break;
		case 4019:
			window = new SettingsMainPage(context);
			break;
		}

		return window;
	}

	@Override
	public Class getHomeActivityClass() {
		return MainActivity.class;
	}

	/**
	 * The cast throws ClassCastException when the context is not an Activity, for example an
	 * application context. The same animation ids are used whatever functionWindow is passed.
	 */
	@Override
	public void overridePageTransition(Context context, FunctionWindowBase functionWindow) {
        ((Activity) context).overridePendingTransition(2130968576,
                2130968578);
	}
}
