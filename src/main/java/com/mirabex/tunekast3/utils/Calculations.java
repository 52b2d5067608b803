/*
 * Converts dimension resources to pixels: dimen keeps the fractional float, while dimenInPixels
 * rounds to an int and gives at least 1 for a non-zero size.
 */
package com.mirabex.tunekast3.utils;

import android.content.res.Resources;

/**
 * Dimension resources in pixels for this screen.
 */
public class Calculations {

    private final Resources resources;

    public Calculations(Resources resources) {
        this.resources = resources;
    }

    public float dimen(int res) {
        return resources.getDimension(res);
    }

    public int dimenInPixels(int res) {
        return resources.getDimensionPixelSize(res);
    }
}
