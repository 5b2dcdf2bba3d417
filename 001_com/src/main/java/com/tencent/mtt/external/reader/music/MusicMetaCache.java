/*
 * Reads an audio file's ID3 tags once and keeps the result in a process-wide cache keyed by path.
 * getMusicInfo either returns the cached MusicInfo or parses the file, fills missing fields with
 * defaults and stores the result. decodeCover turns the embedded picture into a bitmap and falls
 * back to a default drawable. Nothing in this class removes entries.
 */
package com.tencent.mtt.external.reader.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.tencent.common.resources.TESResources;
import com.tencent.common.utils.FileUtils;

import java.util.HashMap;

/**
 * 用于读取并缓存音频ID3信息的类
 */
public class MusicMetaCache {

    private static MusicMetaCache instance = null;
    private HashMap cache = new HashMap();

    private MusicMetaCache()
    {
        ;
    }

    public static MusicMetaCache getInstance()
    {
        if( null == instance )
            instance = new MusicMetaCache();

        return instance;
    }
    
    /**
     * Cuts the name from FileUtils at its last dot, then drops one leading dot, so ".song.mp3"
     * gives ".song" and then "song". A name with no dot is returned whole.
     */
    private String getFileNameWithoutExtension(String path)
    {
    	String name = FileUtils.getFileName(path);
    	int i = name.lastIndexOf(".");
   		if(i != -1)
    	{
    		name = name.substring(0, i);
    		if(name != null && name.startsWith("."))
    		{
    			name = name.substring(1);
    		}
    	}
   		return name;
    }

    public MusicInfo getMusicInfo( String path )
    {
        MusicInfo info = null;

        // A null path never matches here, so it is parsed again on every call, although each
        // result is still stored under the null key.
        if( path != null && cache.containsKey( path ) )
        {
            info = (MusicInfo)cache.get( path );
        }
        else
        {
            info = new MusicInfo();
            Id3TagReader reader = new Id3TagReader( path );
            reader.parse();

            info.title = reader.getTextFrame( "TIT2", "UTF-8" );
            info.album = reader.getTextFrame( "TALB", "UTF-8" );
            info.artist = reader.getTextFrame( "TPE1", "UTF-8" );
            info.albumCover = decodeCover( reader.getPictureData() );
            
            // The title falls back to the bare file name, or to the localized unknown-song string
            // only when the path is empty. Album and artist fall back to empty strings, so no text
            // field is left null.
            if(TextUtils.isEmpty(info.title)){
            	if(!TextUtils.isEmpty(path)){
            		info.title =getFileNameWithoutExtension(path);
            	}
            	else{
            		info.title = TESResources.getString("music_play_unknown_song");
            	}
            }
            if(TextUtils.isEmpty(info.album)){
              info.album ="";
            }
            if(TextUtils.isEmpty(info.artist)){
                info.artist ="";
            }


            cache.put( path, info );
        }

        return info;
    }

    /**
     * Decode exceptions and errors, such as running out of memory, are swallowed so that the
     * fallback in finally still runs. The result is null only when decoding fails and the default
     * drawable is missing too.
     */
    private Bitmap decodeCover(byte[] cover)
    {
        Bitmap tempBitmap = null;

        /* Make sure album cover exists */
        try {
            if (cover != null && cover.length > 0)
                tempBitmap = BitmapFactory.decodeByteArray(cover, 0,
                        cover.length);
        } catch (Exception ex) {
        } catch (Error er) {
        } finally {
            if (tempBitmap == null) {
                /* use default cover image instead */
                BitmapDrawable bDraw = (BitmapDrawable) TESResources
                        .getDrawable("music_default_album");
                if (bDraw != null)
                    tempBitmap = bDraw.getBitmap();
            }
        }

        return tempBitmap;
    }
}
