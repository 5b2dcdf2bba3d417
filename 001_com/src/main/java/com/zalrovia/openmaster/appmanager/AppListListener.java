/*
 * Declares the one callback that receives the apps found when a scan ends, which AppListController
 * implements.
 */
package com.zalrovia.openmaster.appmanager;

import java.util.List;

/**
 * Told when a scan of the installed apps has ended, with the apps found.
 */
public interface AppListListener {
	void onListChanged(List lists);
}
