/*
 * Builds the vertical screen at start-up. It creates a station profile and an audio controller,
 * which other code reaches through the two getters, and one VerticalUiController that every cell
 * shares. It also builds a carousel controller whose BlockFactory holds both. Three cell layouts
 * are inflated in a fixed order into the vertical_screen group. Each cell gets the shared
 * controller before initialize runs, because a cell looks up its views and sets its listeners in
 * initialize.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.controllers.StationProfile;
import com.mirabex.tunekast3.verticalui.BlockFactory;
import com.mirabex.tunekast3.verticalui.CarouselBlockController;
import com.mirabex.tunekast3.verticalui.VerticalItemView;
import com.mirabex.tunekast3.verticalui.VerticalUiController;
import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;

/** The start: the vertical screen with its three cells. */
public class MainActivity extends Activity {

    private StationProfile stationProfile;
    private AudioServiceController audioServiceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        stationProfile = new StationProfile(this);
        audioServiceController = new AudioServiceController();
        VerticalUiController verticalUi = new VerticalUiController(this);
        CarouselBlockController carouselController = new CarouselBlockController(new BlockFactory(this, verticalUi));

        ViewGroup screen = findViewById(R.id.vertical_screen);
        // The array order is the on-screen order; the test expects carousel, current playing and
        // more as children 0, 1 and 2.
        int[] cellLayouts = {R.layout.vertical_view_carousel_cell, R.layout.vertical_view_current_playing_cell, R.layout.vertical_view_more_cell};
        for (int layout : cellLayouts) {
            // Inflated with attachToRoot false so the cell can be set up before addView; each
            // layout's root must be a VerticalItemView or this cast throws.
            VerticalItemView cell = (VerticalItemView) getLayoutInflater().inflate(layout, screen, false);
            cell.setController(verticalUi);
            cell.initialize();
            screen.addView(cell);
        }
        ((VerticalViewCarouselCell) findViewById(R.id.carousel_cell)).setCarouselController(carouselController);
    }

    public StationProfile getStationProfile() {
        return stationProfile;
    }

    public AudioServiceController getAudioServiceController() {
        return audioServiceController;
    }
}
