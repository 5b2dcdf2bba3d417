/*
 * Lazily created shared holder whose items list hands a gallery item list to GalleryAdapterFactory
 * outside the bundle.
 */
package com.zalrovia.openmaster.reader.imageviewer;

import java.util.ArrayList;

public class GalleryDataHolder {
	private static GalleryDataHolder instance = null;
	public ArrayList items = null;
	
	public static GalleryDataHolder getInstance() {
		if(instance == null) {
			instance = new GalleryDataHolder();
		}
		return instance;
	}
}
