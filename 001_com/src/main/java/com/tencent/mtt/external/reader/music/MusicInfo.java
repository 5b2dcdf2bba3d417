/*
 * Holds one track's title, artist, album and cover bitmap; the text fields start empty.
 */
package com.tencent.mtt.external.reader.music;

import android.graphics.Bitmap;

public class MusicInfo {
    public String title = "";
    public String artist = "";
    public String album = "";
    public Bitmap albumCover = null;
}
