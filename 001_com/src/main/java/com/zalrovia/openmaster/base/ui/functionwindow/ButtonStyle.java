/*
 * Has one constant, solid; FunctionItemView does not read the style fields.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

/** How a text button of a title bar is drawn. */
public enum ButtonStyle {
	solid
}
