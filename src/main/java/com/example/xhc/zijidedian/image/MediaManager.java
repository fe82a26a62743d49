/*
 * Plays one audio source at a time through a single static MediaPlayer shared by all callers. play
 * creates the player on first use and otherwise resets it, so a new call cuts off whatever was
 * playing. Playback starts only once asynchronous preparation finishes, and the caller's listener
 * hears about completion.
 */
package com.example.xhc.zijidedian.image;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.example.xhc.zijidedian.util.AppLogger;

import java.io.IOException;

public class MediaManager {
    private static AppLogger log = AppLogger.withTag("MediaManager");
    private static MediaPlayer player;

    public static void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * 播放音频
     */
    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting returns the player to the idle state so the next play can set a
                    // data source; returning false makes MediaPlayer also call the completion
                    // listener.
                    player.reset();
                    return false;
                }
            });
        } else {
            // setDataSource is only legal in the idle state, so a reused player must be reset
            // first.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(path);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //start play
                    player.start();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

}
