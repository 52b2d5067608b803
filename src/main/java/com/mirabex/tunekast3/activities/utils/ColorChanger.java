/*
 * Builds a solid-coloured GradientDrawable whose four corners are each either rounded by one
 * shared radius or left square.
 */
package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class ColorChanger {

    /**
     * A drawable filled with color, with only the enabled corners rounded by radius (in pixels).
     */
    public static GradientDrawable buildRoundedDrawable(Context ctx, float radius, int color,
                                                        boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float br = bottomRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left; e.g. radius 8 with only topLeft gives {8,8,0,0,0,0,0,0}.
        d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return d;
    }
}
