/*
 * Wraps the shared player from MusicPlayerManager for a single music file. The constructor parses
 * ID3 tags and fetches the player. If the manager already holds this path, it reuses the player;
 * otherwise it stops the player and preloads the new path. Playback calls go either through the
 * manager or straight to the player, and the tag getters read the parsed frames. After destroy,
 * playback calls do nothing, the player getters return 0 or false, and the tag getters return ""
 * or null.
 */
package com.tencent.mtt.external.reader.music;

import android.content.Context;
import android.os.Handler;

import com.tencent.common.utils.CpuInfoUtils;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.utils.MediaFileUtils;
import com.tencent.mtt.video.browser.export.player.IMusicEvent;
import com.tencent.mtt.video.browser.export.player.IMusicPlayer;

public class MusicPlaybackController
{
    IMusicEvent eventListener = null;
    private Id3TagReader tagReader = null;
    private Context context = null;
    private String musicPath = null;
    private String fileExt = null;
    private IMusicPlayer player = null;
    public int state = 0;

    private Handler handler = new PrepareHandler(this);
    
    MusicPlaybackController(Context context, String path, IMusicEvent listener)
    {        
        eventListener = listener;
        this.context = context;
        musicPath = path;
        initTagReader();
        fileExt = FileUtils.getFileExt(musicPath);
        if(player == null)
        {
                player = MusicPlayerManager.getInstance().getPlayer(context);
        }
        // Throwing here means a caller never holds a controller without a player.
        if(player == null)
            throw new RuntimeException("failed to load music player");

        // For plugin formats, the shared player is released when the manager's current path
        // differs from this file's path.
        if(MediaFileUtils.isPluginFormat(fileExt) && !MusicPlayerManager.getInstance().isCurrentPath(musicPath))
        {
            player.release();
        }

        if(MusicPlayerManager.getInstance().isCurrentPath(musicPath))
        {
            player.setMusicPath(path);
            player.setEvent(listener);

            // When the path is already current, no preload runs; an empty message 0 goes to the
            // handler instead.
            handler.sendEmptyMessage(0);            
        }
        else
        {
            player.stop();
            player.setMusicPath(path);
            player.setEvent(listener);
            if(MediaFileUtils.isPluginFormat(fileExt))
            {
                if(!CpuInfoUtils.isSupportedCPU())
                {
                    // On an unsupported CPU, preloading is skipped and onPrepareFinished(3,0) is
                    // reported; with a null listener, nothing is reported.
                    if(listener != null)
                        listener.onPrepareFinished(3,0);
                }
                else
                {
                    // preLoad gets true for plugin formats and false for all other formats.
                    player.preLoad(true);
                }
            }
            else
            {
                player.preLoad(false);
            }
        }
    }

    //tag parser
    private void initTagReader()
    {
        tagReader = new Id3TagReader(musicPath);
        tagReader.parse();
    }

    public void play()
    {
        if (player != null) {
                        // Recording the path before playing lets a later controller for the same
                        // file take the reuse branch in the constructor.
                        MusicPlayerManager.getInstance().setCurrentPath(musicPath);
                        MusicPlayerManager.getInstance().play(context);
        }
    }

    public void seekTo(int msec)
    {
        if(player != null)
            player.seekTo(msec);
    }
    
    public void pause()
    {
        if(player != null)
                MusicPlayerManager.getInstance().pause();
    }

    public void stop()
    {
        if(player != null)
            player.stop();
    }

    public boolean isPlaying()
    {
        return player != null ? player.isPlaying() : false;
    }

    public String getTitle()
    {
        // Returns the TIT2 frame decoded as UTF-8, or "" once detachListener or destroy has
        // cleared the reader.
        return tagReader == null ? "" : tagReader.getTextFrame("TIT2", "UTF-8");
    }

    public byte[] getAlbumArt()
    {
        return tagReader == null ? null : tagReader.getPictureData();
    }
    
    public String getArtist()
    {
        return tagReader == null ? "" : tagReader.getTextFrame("TPE1", "UTF-8");
    }
    
    public String getAlbum()
    {
        return tagReader == null ? "" : tagReader.getTextFrame("TALB", "UTF-8");
    }

    /**
     * Only the fields are cleared; the player keeps the listener that the constructor set.
     */
    public void detachListener()
    {
        eventListener = null;
        tagReader = null;
    }

    public void destroy()
    {
        if(player != null)
        {
            player.setEvent(null);
            player.release();
            player = null;
        }

        eventListener = null;
        tagReader = null;
    }

    public int getCurrentPosition()
    {
        int pos = 0;
        try
        {
            // Any exception from the player is swallowed, so the position falls back to 0.
            pos = player != null ?  player.getCurrentPosition() : 0;
        }
        catch (Exception e)
        {

        }

        return pos;
    }

    public int getDuration()
    {
        return player != null ? player.getDuration() : 0;
    }

    public void startDownload()
    {
        if(player != null)
        {
            // Mode 1 is passed here, while startFullDownload passes 2.
            player.loadOrDownlad(1);
        }
    }
    
    public void startFullDownload()
    {
        if(player != null)
        {
            player.loadOrDownlad(2);
        }
    }
}
