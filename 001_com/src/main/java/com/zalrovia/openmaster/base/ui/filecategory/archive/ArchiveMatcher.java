/*
 * Declares one boolean test over an object, an archiver and a flag.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import com.tencent.mtt.external.archiver.IMttArchiver;

interface ArchiveMatcher
{
	boolean matches(Object obj, IMttArchiver archiver, boolean test);
}
