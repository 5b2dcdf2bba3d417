/*
 * Process-wide owner of the music player and its playback state. It creates the IMusicPlayer
 * lazily, tracks the current path and URL, and on every state change notifies listeners held
 * through weak references, so registering never keeps a listener alive. Some control calls drive
 * the player directly; others send the OPENMASTER_STATUS_BAR_ACTION_* broadcasts that
 * NotificationActionReceiver turns into service and handler work. getPlayer must run first,
 * because play, pause, stop and togglePlay do nothing while player is null.
 */
package com.tencent.mtt.external.reader.music;

import android.content.Context;
import android.content.Intent;

import com.tencent.mtt.video.browser.export.player.IMusicPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 单例的音频播放管理器
 */
public class MusicPlayerManager {

    private static MusicPlayerManager instance = null;
    /**
     * Synchronized list of WeakReference entries to PlaybackListener objects. Entries whose
     * listener is gone are dropped on each notifyState.
     */
    private List listeners = null;
    // 0 started, 1 paused, 2 idle, 3 url set
    private int playState = 2;
    private MusicPlayerPresenter musicView = null;
    private PlayerStatusListener statusListener = null;

    private MusicPlayerManager()
    {
        listeners = Collections.synchronizedList( new ArrayList());
    }

    public static MusicPlayerManager getInstance()
    {
        if( instance == null)
            instance = new MusicPlayerManager();

        return instance;
    }

    /**
     * Null until getPlayer runs.
     */
    public IMusicPlayer player = null;
    private String currentPath = null;
    private String currentUrl = null;

    public IMusicPlayer getPlayer(Context context)
    {
        // Only the first call's context reaches the factory; contexts passed on later calls are
        // ignored.
        if( null == player )
            player = com.tencent.mtt.browser.media.player.MediaPlayerFactory.getInstance( context).createMusicPlayer( context.getApplicationContext());

        return player;
    }

    public void setMusicView(MusicPlayerPresenter view)
    {
        musicView = view;
    }

    public int[] getViewSizes()
    {
        if( musicView != null )
            return musicView.getPlaylistPosition();
        return null;
    }

    /**
     * Destroys and releases the presenter, then forgets it, so getViewSizes returns null and
     * resetView does nothing until a new one is set.
     */
    public void detachMusicView()
    {
        if( musicView != null )
        {
            musicView.destroy();
            musicView.release();
            musicView = null;
        }
    }

    public void setStatusListener(PlayerStatusListener listener)
    {
        statusListener = listener;
    }

    /**
     * Duplicates are skipped by identity, and null is ignored.
     */
    public void addListener( PlaybackListener obj)
    {
        if( obj != null )
        {
            WeakReference objRef = findListenerRef( obj );
            if( objRef == null )
                listeners.add( new WeakReference( obj ));
        }
    }

    /**
     * Stores the state first, then drops dead references, then calls onPlayStateChanged on each
     * live listener in registration order.
     */
    private void notifyState( int state )
    {
        playState = state;
        cleanListeners();

        for( Iterator iter = listeners.iterator(); iter.hasNext(); )
        {
            WeakReference ref = (WeakReference)iter.next();
            if( ref != null )
            {
                PlaybackListener obj = (PlaybackListener)ref.get();
                if( obj != null )
                    obj.onPlayStateChanged( state );
            }
        }
    }

    /**
     * Compares by identity (==), not equals, and returns the last matching reference.
     */
    private WeakReference findListenerRef( PlaybackListener obj )
    {
        WeakReference cRef = null;
        for( Iterator iter = listeners.iterator(); iter.hasNext(); )
        {
            WeakReference ref = (WeakReference)iter.next();
            if( ref != null )
            {
                PlaybackListener listener = (PlaybackListener)ref.get();
                if( listener != null && listener == obj )
                    cRef = ref;
            }
        }

        return cRef;
    }

    private void cleanListeners()
    {
        if( listeners != null || !listeners.isEmpty() )
        {
            // Dead references are collected first and removed after the loop, because removing
            // during iteration would throw ConcurrentModificationException.
            List<WeakReference> cleanUps = new ArrayList<WeakReference>();
            for( Iterator iter = listeners.iterator(); iter.hasNext(); )
            {
                WeakReference ref = (WeakReference)iter.next();

                if( ref.get() == null )
                    cleanUps.add( ref );
            }

            listeners.removeAll( cleanUps );
        }
    }

    public void removeListener( PlaybackListener obj )
    {
        WeakReference objRef = findListenerRef( obj );
        if( objRef != null )
        {
            // Clearing the reference as well means a notifyState loop that already holds it sees
            // null and skips the listener.
            objRef.clear();
            listeners.remove( objRef );
        }
    }

    /**
     * Clears the path and reports idle (2); the current URL is kept.
     */
    public void reset()
    {
        currentPath = null;
        notifyState( 2 );
    }

    public void setCurrentPath(String path)
    {
        currentPath = path;
    }

    public String getCurrentPath()
    {
        return currentPath;
    }

    /**
     * A null on either side counts as no match, so with no current path nothing matches.
     */
    public boolean isCurrentPath( String path)
    {
        if( currentPath != null && path != null )
        {
            if( currentPath.equals( path ))
                return true;
        }

        return false;
    }

    /**
     * Goes through the broadcast instead of the player, so the receiver chooses between the bound
     * service and the player.
     */
    public void sendPlayPause(Context context)
    {
        Intent intent = new Intent("OPENMASTER_STATUS_BAR_ACTION_PLAY_AND_PAUSE");
        context.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Reports state 3 even if playback was running.
     */
    public void setCurrentUrl(String url){
    	currentUrl = url;
    	notifyState(3);
    }

    public String getCurrentUrl(){
    	return currentUrl;
    }

    /**
     * Decides by the player's own isPlaying, not by playState.
     */
    public void togglePlay(Context context)
    {
        if( player != null )
        {
            if( isPlaying())
            {
                pause();
            }
            else
            {
                play(context);
            }
        }
    }

    /**
     * The MUSIC_START broadcast makes the receiver post 10018, so the service refreshes from the
     * player.
     */
    public void play(Context context)
    {
        if( player != null )
        {
            player.start();
            notifyState( 0 );
            Intent intent = new Intent("OPENMASTER_STATUS_BAR_ACTION_MUSIC_START");
            context.getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * Sends the same broadcast as play without touching the player, and also tells statusListener
     * onStart.
     */
    public void sendStart(Context context)
    {
        if( statusListener != null )
            statusListener.onStart();

        Intent intent = new Intent("OPENMASTER_STATUS_BAR_ACTION_MUSIC_START");
        context.getApplicationContext().sendBroadcast(intent);
    }

    public void pause()
    {
        if( player != null )
        {
            player.pause();
            notifyState( 1 );
        }
    }

    public void sendPrevious(Context context)
    {
        Intent intent = new Intent("OPENMASTER_STATUS_BAR_ACTION_PREV");
        context.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Leaves playState unchanged; the receiver's close path calls reset first to report idle.
     */
    public void stop()
    {
        if( player != null )
        {
            player.stop();
        }
    }

    /**
     * Seeks to the track's duration and resumes, which plays out the current track at once. The
     * receiver uses this for next when no service is bound.
     */
    public void seekToEndAndPlay(Context context)
    {
        if( player != null )
        {
            int duration = player.getDuration();
            player.seekTo( duration );
            play(context);
        }
    }

    /**
     * Does nothing when there is no current path. Otherwise it reports idle and broadcasts CANCEL,
     * which tears down the player and stops the service.
     */
    public void cancel(Context context)
    {
        if( currentPath != null )
        {
            notifyState( 2 );

            Intent intent = new Intent("OPENMASTER_STATUS_BAR_ACTION_CANCEL");
            context.getApplicationContext().sendBroadcast(intent);
        }
    }

    public boolean isPlaying()
    {
        if( player != null )
            return player.isPlaying();

        return false;
    }

    /**
     * Clears the event callback before releasing, so the player no longer holds it.
     */
    public void release()
    {
        if( player != null )
        {
            player.setEvent( null );
            player.release();
        }
    }

    /**
     * Asks the presenter for the previous track, but only while both the player and the presenter
     * exist; the PREV broadcast ends up here.
     */
    public void resetView()
    {
        if( player != null && musicView != null )
        {
            musicView.onPrevious();
        }
    }

    public int getPlayState()
    {
        return playState;
    }

    public void notifyCallback()
    {
        if( statusListener != null )
            statusListener.onCallback();
    }
}
