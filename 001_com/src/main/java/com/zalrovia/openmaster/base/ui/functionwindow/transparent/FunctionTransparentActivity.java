package com.zalrovia.openmaster.base.ui.functionwindow.transparent;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;

/** FunctionActivity under a translucent theme (set in the manifest). */
public class FunctionTransparentActivity extends FunctionActivity {
}
