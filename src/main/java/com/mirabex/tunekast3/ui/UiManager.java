/*
 * Wraps the activity's Resources and resolves the theme_color resource to a packed ARGB int on
 * each call.
 */
package com.mirabex.tunekast3.ui;

import android.content.res.Resources;

import com.mirabex.tunekast3.R;

public class UiManager {

    private final Resources resources;

    public UiManager(Resources resources) {
        this.resources = resources;
    }

    public int getThemeColor() {
        return resources.getColor(R.color.theme_color);
    }
}
