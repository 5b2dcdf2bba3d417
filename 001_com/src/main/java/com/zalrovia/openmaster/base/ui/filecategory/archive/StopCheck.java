/*
 * Lets extraction loops ask, between entries, whether they should stop early.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

public interface StopCheck
{
	boolean isStopped();
}
