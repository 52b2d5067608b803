/*
 * Clips drawing to a rounded rectangle that covers the whole view, with each corner either rounded
 * by the shared radius or left square. The setters only store values and invalidate. The clip path
 * is rebuilt in every onDraw from the current width and height, so a resize needs no extra call.
 * With the default radius of 0, the clip is a plain rectangle.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture with the enabled corners rounded by the radius.
 */
public class RoundedImageView extends ImageView {

    private float radius = 0;
    // Top left, top right, bottom right, bottom left.
    private final boolean[] cornersEnabled = new boolean[4];
    private final Path clip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCornersEnabled(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        cornersEnabled[0] = topLeft;
        cornersEnabled[1] = topRight;
        cornersEnabled[2] = bottomRight;
        cornersEnabled[3] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            // Each corner needs an x and a y radius, so entries 2k and 2k+1 both read corner flag
            // k; e.g. i=5 gives i/2=2, the bottom-right flag.
            radii[i] = cornersEnabled[i / 2] ? radius : 0;
        }
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // save and restore limit the clip to this view's own picture, so later drawing on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
