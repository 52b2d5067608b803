package com.mirabex.tunekast3.ui;

import android.content.res.Resources;
import android.graphics.Typeface;

import com.mirabex.tunekast3.R;

public class UiManager {

    private final Resources resources;

    public UiManager(Resources resources) {
        this.resources = resources;
    }

    public Typeface getCustomFont(int style) {
        return Typeface.defaultFromStyle(style);
    }

    /** An opaque colour from an RGB value. */
    public int asColor(int rgb) {
        return 0xFF000000 | rgb;
    }

    public int getThemeColor() {
        return resources.getColor(R.color.theme_color);
    }
}
