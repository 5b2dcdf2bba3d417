/*
 * Builds and caches per-category bitmaps and colour lookups for file-category icons. Four static
 * maps, filled once in the static block, map a category byte to a colour, and each map covers a
 * different set of categories. The three create methods either draw a circle or tint one of two
 * source bitmaps, then store the result under a key that ORs the category with 16, 32 or 48.
 * Entries are soft references, so getCachedBitmap returns null once a bitmap is collected or
 * recycled, and the create method then draws a fresh one.
 */
package com.zalrovia.openmaster.base.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.PhotoUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class IconCache
{
  /**
   * Holds colours for categories 1 to 6, 8, 9 and 11.
   */
  private static HashMap cliColorMap = new HashMap();
  /**
   * Keyed by the same categories as cliColorMap: 1 to 6, 8, 9 and 11.
   */
  private static HashMap borderColors = new HashMap();
  /**
   * Holds colours for categories 1 to 6 only.
   */
  private static HashMap circleColors = new HashMap();
  /**
   * Holds colours for categories 0 to 6 and 10.
   */
  private static HashMap iconColors = new HashMap();
  /**
   * The side length in pixels of each circle bitmap. It and the two source bitmaps below are read
   * once, when the class is initialised.
   */
  private static int iconSize = MttResources.getDimensionPixelSize(2131361886);
  private static Bitmap iconDrawable = MttResources.getBitmap(R.drawable.category_original_icon);
  private static Bitmap altIconDrawable = MttResources.getBitmap(R.drawable.category_archive_icon);
  /**
   * Maps a combined key byte to a SoftReference of a Bitmap, and is shared by all three create
   * methods.
   */
  private static HashMap bitmapCache = new HashMap();
  
  /**
   * Runs after the field initialisers above, so the maps already exist when they are filled.
   */
  static
  {
    cliColorMap.put(Byte.valueOf((byte)2), Integer.valueOf(MttResources.getColor(R.color.audio_cli_color)));
    cliColorMap.put(Byte.valueOf((byte)4), Integer.valueOf(MttResources.getColor(R.color.doc_cli_color)));
    cliColorMap.put(Byte.valueOf((byte)3), Integer.valueOf(MttResources.getColor(R.color.video_cli_color)));
    cliColorMap.put(Byte.valueOf((byte)5), Integer.valueOf(MttResources.getColor(R.color.image_cli_color)));
    cliColorMap.put(Byte.valueOf((byte)1), Integer.valueOf(MttResources.getColor(R.color.apk_cli_color)));
    cliColorMap.put(Byte.valueOf((byte)6), Integer.valueOf(MttResources.getColor(R.color.compress_cli_color)));
    cliColorMap.put(Byte.valueOf((byte)9), Integer.valueOf(MttResources.getColor(R.color.others_cli_color)));
    cliColorMap.put(Byte.valueOf((byte)8), Integer.valueOf(MttResources.getColor(R.color.hot_cli_color)));
    cliColorMap.put(Byte.valueOf((byte)11), Integer.valueOf(MttResources.getColor(R.color.empty_folder_cli_color)));
    circleColors.put(Byte.valueOf((byte)2), Integer.valueOf(MttResources.getColor(R.color.audio_circle_color)));
    circleColors.put(Byte.valueOf((byte)4), Integer.valueOf(MttResources.getColor(R.color.doc_circle_color)));
    circleColors.put(Byte.valueOf((byte)3), Integer.valueOf(MttResources.getColor(R.color.video_circle_color)));
    circleColors.put(Byte.valueOf((byte)5), Integer.valueOf(MttResources.getColor(R.color.image_circle_color)));
    circleColors.put(Byte.valueOf((byte)1), Integer.valueOf(MttResources.getColor(R.color.apk_circle_color)));
    circleColors.put(Byte.valueOf((byte)6), Integer.valueOf(MttResources.getColor(R.color.compress_circle_color)));
    iconColors.put(Byte.valueOf((byte)2), Integer.valueOf(MttResources.getColor(R.color.audio_icon_color)));
    iconColors.put(Byte.valueOf((byte)4), Integer.valueOf(MttResources.getColor(R.color.doc_icon_color)));
    iconColors.put(Byte.valueOf((byte)3), Integer.valueOf(MttResources.getColor(R.color.video_icon_color)));
    iconColors.put(Byte.valueOf((byte)5), Integer.valueOf(MttResources.getColor(R.color.image_icon_color)));
    iconColors.put(Byte.valueOf((byte)1), Integer.valueOf(MttResources.getColor(R.color.apk_icon_color)));
    iconColors.put(Byte.valueOf((byte)6), Integer.valueOf(MttResources.getColor(R.color.compress_icon_color)));
    iconColors.put(Byte.valueOf((byte)10), Integer.valueOf(MttResources.getColor(R.color.file_unknown_icon_color)));
    iconColors.put(Byte.valueOf((byte)0), Integer.valueOf(MttResources.getColor(R.color.file_folder_icon_color)));
    borderColors.put(Byte.valueOf((byte)2), Integer.valueOf(MttResources.getColor(R.color.audio_text_border_color)));
    borderColors.put(Byte.valueOf((byte)4), Integer.valueOf(MttResources.getColor(R.color.doc_text_border_color)));
    borderColors.put(Byte.valueOf((byte)3), Integer.valueOf(MttResources.getColor(R.color.video_text_border_color)));
    borderColors.put(Byte.valueOf((byte)5), Integer.valueOf(MttResources.getColor(R.color.image_text_border_color)));
    borderColors.put(Byte.valueOf((byte)1), Integer.valueOf(MttResources.getColor(R.color.apk_text_border_color)));
    borderColors.put(Byte.valueOf((byte)6), Integer.valueOf(MttResources.getColor(R.color.compress_text_border_color)));
    borderColors.put(Byte.valueOf((byte)9), Integer.valueOf(MttResources.getColor(R.color.others_text_border_color)));
    borderColors.put(Byte.valueOf((byte)8), Integer.valueOf(MttResources.getColor(R.color.hot_text_border_color)));
    borderColors.put(Byte.valueOf((byte)11), Integer.valueOf(MttResources.getColor(R.color.empty_folder_text_border_color)));
  }
  
  // Cache key: the category combined with a flag for the kind of bitmap (16, 32 or 48)
  private static byte combineKey(byte paramByte1, byte paramByte2)
  {
    // For categories below 16, the category keeps the low four bits and the flag sets bit 4, bit 5
    // or both, so keys don't collide: category 5 gives 21, 37 and 53.
    return (byte)(paramByte1 | paramByte2);
  }
  
  public static Integer getColor(byte category)
  {
    // Returns null for any category without an entry in cliColorMap.
    return (Integer)cliColorMap.get(Byte.valueOf(category));
  }
  
  /**
   * Returns null when there is no entry, when the soft reference has been cleared, or when the
   * bitmap was recycled. Only the recycled case removes the map entry; a cleared entry is
   * overwritten by the next put under the same key.
   */
  private static Bitmap getCachedBitmap(byte paramByte1, byte paramByte2)
  {
    byte val = combineKey(paramByte1, paramByte2);
    Bitmap b = null;
    SoftReference ref = (SoftReference)bitmapCache.get(Byte.valueOf(val));
    if (ref != null)
    {
      b = (Bitmap)ref.get();
      if ((b != null) && (b.isRecycled()))
      {
        ref.clear();
        bitmapCache.remove(Byte.valueOf(val));
        b = null;
      }
    }
    return b;
  }
  
  public static Integer getBorderColor(byte category)
  {
    // Returns null for categories outside 1 to 6, 8, 9 and 11.
    return (Integer)borderColors.get(Byte.valueOf(category));
  }
  
  /**
   * Draws a filled anti-aliased circle of iconSize in the category's circle colour. The category
   * must be one of 1 to 6, since for any other the lookup yields null and intValue throws
   * NullPointerException. If createBitmap runs out of memory, the error is swallowed and null is
   * returned without caching.
   */
  public static Bitmap createCircleBitmap(byte category)
  {
    Bitmap bitmap = getCachedBitmap(category, (byte)16);
    if (null == bitmap)
    {
      try
      {
        bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF ovalRect = new RectF(0.0F, 0.0F, iconSize, iconSize);
        Paint paint = new Paint();
        paint.setColor(((Integer)circleColors.get(Byte.valueOf(category))).intValue());
        paint.setAntiAlias(true);
        canvas.drawOval(ovalRect, paint);
        bitmapCache.put(Byte.valueOf(combineKey(category, (byte)16)), new SoftReference(bitmap));
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
      }
    }
    return bitmap;
  }
  
  /**
   * Tints the shared source bitmap with the category's icon colour, so the category must be in
   * iconColors (0 to 6 or 10). An OutOfMemoryError from tint leaves the result null and uncached.
   */
  public static Bitmap createIconBitmap(byte category)
  {
    Bitmap bitmap = getCachedBitmap(category, (byte)32);
    if (null == bitmap)
    {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      try
      {
        bitmap = PhotoUtils.tint(paint, iconDrawable, ((Integer)iconColors.get(Byte.valueOf(category))).intValue());
        bitmapCache.put(Byte.valueOf(combineKey(category, (byte)32)), new SoftReference(bitmap));
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
      }
    }
    return bitmap;
  }
  
  /**
   * Works like createIconBitmap but tints the second source bitmap and caches it under flag 48, so
   * both tinted forms of one category are kept side by side.
   */
  public static Bitmap createAltIconBitmap(byte category)
  {
    Bitmap bitmap = getCachedBitmap(category, (byte)48);
    if (null == bitmap)
    {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      try
      {
        bitmap = PhotoUtils.tint(paint, altIconDrawable, ((Integer)iconColors.get(Byte.valueOf(category))).intValue());
        bitmapCache.put(Byte.valueOf(combineKey(category, (byte)48)), new SoftReference(bitmap));
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
      }
    }
    return bitmap;
  }
}
