/*
 * Sets an image file as the wallpaper, either by decoding it to the size the wallpaper manager
 * wants or by first handing it to a crop activity. The crop path spans two calls: setAsWallpaper
 * stores the source file, activity and package in static fields and starts the crop with request
 * code 201, and finishPendingCrop later applies the JPEG the crop wrote to a file derived from
 * that source. Failures show a toast.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.LogUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.common.utils.bitmap.QImageParams;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.io.File;

public class WallPaperUtils
{
    public static Context appContext;

    public static File cropSourceFile = null;

    public static String cropPackage;

    /**
     * The name comes from the hash of the source's absolute path, so startCropActivity and
     * finishPendingCrop derive the same file for one source; a hash of 12345 gives dst_12345.jpg
     * in the external storage root.
     */
    private static File getCropOutputFile(File src)
    {
        File image = new File(Environment.getExternalStorageDirectory(), "dst_"
                + src.getAbsolutePath().hashCode() + ".jpg");
        return image;
    }

    public static boolean finishPendingCrop(Activity act)
    {
        boolean success = false;
        if (act != null)
        {
            if (cropSourceFile != null)
            {
                File dst = getCropOutputFile(cropSourceFile);
                // A missing output counts as success, shows no toast and leaves cropSourceFile
                // set.
                if (!dst.exists())
                {
                    // no cropped output
                    success = true;
                }
                else
                {
                    // Passing crop as false decodes and applies the cropped file directly; the
                    // pending source is then cleared and the output deleted whatever the result.
                    success = setAsWallpaper(act, dst, false, cropPackage);
                    cropSourceFile = null;
                    FileUtils.deleteQuietly(dst);
                }
            }
            else
            {
                // With no pending crop the call fails and shows the failure toast.
                success = false;
            }

            if (!success)
            {
                QBToast.show(act, MttResources.getString(2131427581), Toast.LENGTH_SHORT);
            }
        }
        return success;
    }

    public static boolean startCropActivity(Activity act, File src, int outWidth, int outHeight,
            String packageName)
    {
        boolean success = true;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(src), "image/*");
        // The extras ask for a cropped JPEG of outWidth x outHeight with that aspect ratio,
        // written to the derived output file rather than returned in the result.
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("aspectX", outWidth);
        intent.putExtra("aspectY", outHeight);
        intent.putExtra("outputX", outWidth);
        intent.putExtra("outputY", outHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropOutputFile(src)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Without a package name the intent stays implicit, so any activity handling the crop
        // action can take it.
        if (!TextUtils.isEmpty(packageName))
        {
            intent.setPackage(packageName);
        }
        try
        {
            act.startActivityForResult(intent, 201);
        }
        catch (Exception e)
        {
            LogUtils.e("WallPaperUtils", e);
            // Removes any earlier output for this source, so finishPendingCrop will not apply a
            // stale file.
            FileUtils.deleteQuietly(getCropOutputFile(src));
            success = false;
        }

        return success;
    }

    /**
     * Stores act and packageName in the statics for finishPendingCrop. The screen width and height fill in any
     * minimum size the manager reports as zero or less.
     */
    public static boolean setAsWallpaper(Activity act, File src, boolean crop,
            String packageName)
    {

        appContext = act;
        cropPackage = packageName;

        int outWidth = 0;
        int outHeight = 0;
        boolean success = false;
        WallpaperManager manager = WallpaperManager.getInstance(appContext);
        if (manager != null)
        {
            outWidth = manager.getDesiredMinimumWidth();
            outHeight = manager.getDesiredMinimumHeight();
            // Non-positive sizes fall back to the screen: a reported 0 x 1920 on a 1080-pixel-wide
            // screen becomes 1080 x 1920.
            if (outWidth <= 0)
            {
                outWidth = ScreenUtils.getScreenWidth(appContext);
            }
            if (outHeight <= 0)
            {
                outHeight = ScreenUtils.getScreenHeight(appContext);
            }

            if (crop)
            {
                // Recorded before starting, and left set even when the start fails.
                cropSourceFile = src;
                success = startCropActivity(act, src, outWidth, outHeight, packageName);
            }
            else
            {
                Bitmap bitmap = null;
                try
                {
                    // A failed decode, including OutOfMemoryError, leaves bitmap null;
                    // applyWallpaperBitmap then returns false and the failure toast below shows.
                    bitmap = BitmapUtils.decodeBitmap(src, new QImageParams(outWidth, outHeight,
                            false, BitmapUtils.CROP_MODE_NORMAL));
                }
                catch (OutOfMemoryError e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                success = applyWallpaperBitmap(act, bitmap);
            }
        }

        if (!success)
        {
            QBToast.show(appContext, MttResources.getString(2131427581), Toast.LENGTH_SHORT);
        }

        return success;
    }

    public static boolean applyWallpaperBitmap(Context context, Bitmap cropToBitmap)
    {
        boolean success = false;
        // A null or recycled bitmap returns false without a toast; otherwise the outcome of
        // setBitmap chooses the success or failure toast.
        if (null == cropToBitmap || cropToBitmap.isRecycled())
        {
            return success;
        }

        WallpaperManager wpManager = WallpaperManager.getInstance(context);
        if (wpManager != null)
        {
            try
            {
                wpManager.setBitmap(cropToBitmap);

                QBToast.show(appContext, MttResources.getString(2131427583),
                        Toast.LENGTH_SHORT);

                success = true;

            }
            catch (Exception e)
            {
                QBToast.show(appContext, MttResources.getString(2131427581),
                        Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        }

        return success;

    }
}
