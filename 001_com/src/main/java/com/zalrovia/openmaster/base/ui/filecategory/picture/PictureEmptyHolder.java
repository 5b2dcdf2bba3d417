/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

class PictureEmptyHolder
{
}
