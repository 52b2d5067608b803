/*
 * Keeps at most one MediaPlayer for the radio and one for episodes. Starting either one releases
 * that slot's previous player and stores a fresh one that prepares asynchronously and starts
 * itself once prepared. The isPlaying checks return false before any play call. pauseRadio and
 * pauseEpisode need the matching play call to have run first.
 */
package com.mirabex.tunekast3.controllers;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the radio stream and episodes, each on its own player.
 */
public class AudioServiceController {

    private MediaPlayer radioPlayer = null;
    private MediaPlayer episodePlayer = null;

    public void playRadio(String url) throws IOException {
        radioPlayer = play(radioPlayer, url);
    }

    public void playEpisode(String url) throws IOException {
        episodePlayer = play(episodePlayer, url);
    }

    private static MediaPlayer play(MediaPlayer old, String url) throws IOException {
        if (old != null) {
            old.release();
        }
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.setOnPreparedListener(MediaPlayer::start);
        // prepareAsync returns at once, so isRadioPlaying stays false right after playRadio until
        // the prepared listener has called start.
        player.prepareAsync();
        return player;
    }

    public boolean isRadioPlaying() {
        return radioPlayer != null && radioPlayer.isPlaying();
    }

    public void pauseRadio() {
        radioPlayer.pause();
    }

    public boolean isEpisodePlaying() {
        return episodePlayer != null && episodePlayer.isPlaying();
    }

    public void pauseEpisode() {
        episodePlayer.pause();
    }
}
