/*
 * Starts and finishes the file screens with Intents aimed at FunctionActivity or
 * FunctionTransparentActivity, putting a FilePageParam and a window id in the extras. Most methods
 * also add a third-call flag. startPage applies the enter animation only when the context is an
 * Activity, and closeActivity does nothing for other contexts.
 */
package com.zalrovia.openmaster.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.functionwindow.transparent.FunctionTransparentActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

import java.util.ArrayList;

public class PageLauncher
{
  public static void closeActivity(Context context)
  {
    if ((context instanceof Activity))
    {
      Activity activity = (Activity)context;
      activity.finish();
      activity.overridePendingTransition(R.anim.hold, R.anim.ease_out);
    }
  }
  
  public static void startPage(Context context, Intent intent)
  {
    if ((context instanceof Activity))
    {
      Activity activity = (Activity)context;
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.ease_in,
          R.anim.hold);
    }
    else
    {
      // A non-Activity context starts the activity with no transition override.
      context.startActivity(intent);
    }
  }
  
  public static void launchFilePage(Context context, FilePageParam params, int window)
  {
    launchFunctionWindow(context, params, window, false);
  }
  
	/**
	 * The window id is fixed at 4017, and the mode and source file list take the place of the
	 * third-call flag, which this intent doesn't carry.
	 */
	public static void launchFilePageWithSources(Context context, FilePageParam params, int mode, ArrayList fileInfos)
	{
	  Intent intent = new Intent();
	  Bundle bundle = new Bundle();
	  
	  bundle.putInt("windowId", 4017);
	  bundle.putParcelable("normalPageParams", params);
	  bundle.putInt("sdCardMode", mode);
	  bundle.putParcelableArrayList("srcfiles", fileInfos);
	  
	  intent.putExtras(bundle);
	  intent.setClass(context, FunctionActivity.class);
	  startPage(context, intent);
	}

	public static void launchFunctionWindow(Context context, FilePageParam params,
			int window, boolean thirdCallMode)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		bundle.putParcelable("normalPageParams", params);
		bundle.putInt("windowId", window);
		bundle.putBoolean("thirdCallMode", thirdCallMode);

		intent.putExtras(bundle);
		intent.setClass(context, FunctionActivity.class);
		startPage(context, intent);
	}
  
  public static void launchPath(Context context, String path)
  {
    // Builds the param for the path, then opens it in mode 0 with no source files.
    launchFilePageWithSources(context, FilePageFactory.createFilePageForPath(context, path, true), 0, null);
  }
  
  /**
   * Carries the same extras as launchFunctionWindow with the third-call flag set to false, but
   * targets the transparent activity.
   */
  public static void launchTransparentPage(Context context, FilePageParam params, int window)
  {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putParcelable("normalPageParams", params);
    bundle.putInt("windowId", window);
    bundle.putBoolean("thirdCallMode", false);
    
    intent.putExtras(bundle);
    intent.setClass(context, FunctionTransparentActivity.class);
    startPage(context, intent);
  }
}
