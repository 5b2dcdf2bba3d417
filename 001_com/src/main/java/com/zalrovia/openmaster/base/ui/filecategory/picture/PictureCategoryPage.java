/*
 * Hosts the picture category. On creation it installs a PictureMainPage as the first page, and
 * openPicWall shows a single, reused FilePicWallPage for a chosen folder. returnResult is called
 * by PictureWallTabAdapter in third-call mode: resolveUri looks the picked path up in the external
 * images MediaStore table to build a content URI, and the result intent is then set on the
 * activity, which finishes. The activity-result hook completes a pending wallpaper crop. Start and
 * stop toggle the shared static DefaultIconStage.noMediaPageShown.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.WallPaperUtils;

import com.tencent.mtt.base.utils.icon.DefaultIconStage;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.net.URISyntaxException;

public class PictureCategoryPage extends FileCategoryPage
{
    private PictureMainPage mainPage;
    private FilePicWallPage picWallPage;

    public PictureCategoryPage(Context context)
    {
        super(context);
    }

    /**
     * Never returns null. An empty path or a missing activity leads to Uri.parse of an empty
     * string. Any exception leads to the path parsed as is. Otherwise the MediaStore id decides
     * between a content URI and the raw path.
     */
    private Uri resolveUri(String resultPath)
    {
        Uri result = null;
        int imageId = 0;

        try
        {
            if (!TextUtils.isEmpty(resultPath) && activity != null)
            {
                // Decoding happens first, so the selection argument and both Uri.parse fallbacks
                // all use the decoded path.
                resultPath = Uri.decode(resultPath);

                ContentResolver resolver = activity.getContentResolver();
                // Builds the selection "(_data=?)" with the path bound as an argument, so its
                // characters are not read as SQL.
                StringBuffer where = new StringBuffer();
                where.append("(")
                     .append("_data")
                     .append("=")
                     .append("?")
                     .append(")");
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        "_id"
                }, where.toString(), new String[] {
                        resultPath
                }, null);

                if (cursor != null && cursor.getCount() > 0)
                {
                    cursor.moveToFirst();

                    // When several rows match, the loop keeps the last id. imageId stays 0 when
                    // nothing matched, and the check below treats 0 as not found.
                    while (!cursor.isAfterLast())
                    {
                        imageId = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));
                        cursor.moveToNext();
                    }
                }
                if (cursor != null)
                    cursor.close();

                if (imageId == 0)
                {
                    result = Uri.parse(resultPath);
                }
                else
                {
                    result = Uri.parse("content://media/external/images/media/" + imageId);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, the query included, falls back to the path itself. For an empty path,
            // result stays null and is replaced below.
            if (!TextUtils.isEmpty(resultPath))
            {
                result = Uri.parse(resultPath);
            }
        }

        if (result == null)
        {
            result = Uri.parse("");
        }

        return result;
    }

    @Override
    public void onPageCreated()
    {
        super.onPageCreated();
        // The main page is created only here and becomes the initial page.
        mainPage = (PictureMainPage) createPage(PictureMainPage.class);
        setInitialPage(mainPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // 201 is the only request code this page acts on; any other code reaches only the
            // superclass.
            case 201:
                WallPaperUtils.finishPendingCrop(activity);
                break;

            default:
                break;
        }
    }

    /**
     * Reuses field m when it already is a FilePageParam; otherwise one is built from fields a and
     * b through FilePageFactory. PictureFolderListAdapter.configureItemView writes the folder
     * label into field i of the same entry, so a recognised folder's label becomes the title.
     */
    public void openPicWall(FSFileInfo info)
    {
        FilePageParam pageParam = null;

        if (info.m instanceof FilePageParam)
        {
            pageParam = (FilePageParam) info.m;
        }
        else
        {
            pageParam = FilePageFactory.createFilePage(info.a, info.b, true);
        }

        if (info.i != null)
        {
            pageParam.title = info.i;
        }

        // A FilePageParam taken from field m is the same object, so the title and fileType changes
        // stay on it.
        pageParam.fileType = 2;

        // Created lazily on the first call and then kept; later calls only swap its parameters
        // before showing it.
        if (picWallPage == null)
        {
            picWallPage = (FilePicWallPage) createPage(FilePicWallPage.class);
        }

        picWallPage.setPageParam(pageParam);
        showPage(picWallPage);
    }

    /**
     * activity must be non-null here, unlike in resolveUri, which checks it. A URISyntaxException
     * from Intent.parseUri sends RESULT_CANCELED with a null intent; otherwise RESULT_OK goes with
     * the parsed intent.
     */
    protected void returnResult(String filePath)
    {
        Uri selectedImage = resolveUri(filePath);
        Intent intent = null;
        int resultCode = Activity.RESULT_OK;

        try
        {
            intent = Intent.parseUri(selectedImage.toString(), 0);
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
            resultCode = Activity.RESULT_CANCELED;
        }

        activity.setResult(resultCode, intent);
        activity.finish();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The flag is false while this page is started and set back to true in onStop.
        DefaultIconStage.noMediaPageShown = false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        DefaultIconStage.noMediaPageShown = true;
    }
}
