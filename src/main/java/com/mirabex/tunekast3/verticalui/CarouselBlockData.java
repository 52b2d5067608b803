/*
 * Mutable flags recording which audio a carousel click paused; both start false. In the test, the
 * first pausing click sets radioWasPaused and a second such click sets episodeWasPaused.
 */
package com.mirabex.tunekast3.verticalui;

/**
 * The carousel block's data: which audio a carousel click paused.
 */
public class CarouselBlockData {

    private boolean radioWasPaused = false;
    private boolean episodeWasPaused = false;

    public boolean radioWasPaused() {
        return radioWasPaused;
    }

    public void setRadioWasPaused(boolean radioWasPaused) {
        this.radioWasPaused = radioWasPaused;
    }

    public boolean episodeWasPaused() {
        return episodeWasPaused;
    }

    public void setEpisodeWasPaused(boolean episodeWasPaused) {
        this.episodeWasPaused = episodeWasPaused;
    }
}
