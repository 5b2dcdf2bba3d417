/*
 * Holds the single shared player view and its play list in static fields, and launches the player
 * page from outside the category screens. createPlayerView replaces the shared player, and the
 * listener setters forward to whichever player is current. openPlayer starts FunctionActivity in
 * third-call mode with the bundle that MusicCategoryPage reads.
 */
package com.zalrovia.openmaster.base.ui.filecategory.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.tencent.mtt.external.reader.music.MusicPlayerView;
import com.tencent.mtt.external.reader.music.MusicStopListener;
import com.tencent.mtt.external.reader.music.ProgressListener;

import java.util.ArrayList;

public class MusicPlayerManager {

    /**
     * Replaced on each successful createPlayerView call, and read directly by MusicListPage and
     * MusicPlayViewPage.
     */
    public static MusicPlayerView player = null;

    public static ArrayList playList = null;

    public static MusicPlayerView createPlayerView(final ArrayList playList,
            final int autoPlay,
            final Context context) {
        // A null or empty list returns null and keeps the previous player and list.
        if (playList == null || playList.isEmpty()) {
            return null;
        }
        MusicPlayerManager.playList = playList;
        // The int argument is passed on unchanged as the third constructor argument.
        player = new MusicPlayerView(context, playList, autoPlay, true);
        return player;
    }

    public static void openPlayer(final Context context, final ArrayList filesList,
            int currentIndex) {
        // Nothing is launched for a null or empty list.
        if (filesList == null || filesList.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putParcelable("normalPageParams",
                FilePageFactory.createPageByType((byte) 4));
        bundle.putInt("windowId", 4014);
        bundle.putBoolean("thirdCallMode", true);

        bundle.putParcelableArrayList("musicPlayList", filesList);
        // Clamped from below only, so -1 becomes 0.
        bundle.putInt("currentIndex", Math.max(0, currentIndex));

        intent.setClass(context, FunctionActivity.class);
        intent.putExtras(bundle);
        PageLauncher.startPage(context, intent);
    }

    public static void setProgressListener(final ProgressListener listener) {
        if (player != null) {
            player.setProgressListener(listener);
        }
    }

    public static void setPanelListener(final MusicStopListener listener) {
        if (player != null) {
            player.setPanelListener(listener);
        }
    }

}
