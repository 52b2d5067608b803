/*
 * Shows a rounded image for the item that is currently playing. A tap on either the cell or the
 * image broadcasts a local intent built from the attached displayable item. The item comes in
 * through setDisplayableItem() and is cleared in clearBlockData(); while it is null, taps do
 * nothing. getImageView() returns null until initialize() has run.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.views.RoundedImageView;

public class VerticalViewCurrentPlayingCell extends VerticalItemView {

    /**
     * Source of every destination extra in the click intent; it is read at tap time, not when it
     * is set.
     */
    private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem;
    private RoundedImageView imageView;

    public VerticalViewCurrentPlayingCell(Context context) {
        super(context);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayableItem(CurrentMasterFactory.CurrentPlayingDisplayableItem item) {
        displayableItem = item;
    }

    @Override
    public void initialize() {
        super.initialize();

        imageView = findViewById(R.id.currentMasterImageView);
        // A clickable image takes the touches over its area, so it gets the same listener below;
        // without that, taps on the image would not reach the handler.
        imageView.setClickable(true);
        imageView.setRadius(controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius));
        imageView.setCornersEnabled(true, true, true, true);

        setClickable(true);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no item attached, no intent is sent, so a cleared cell ignores taps.
                if (displayableItem != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.mirabex.tunekast1641_53.sliderOrCurrentMasterItemClicked");
                    intent.putExtra("action_type", displayableItem.playDisplayableGetCellActionType());
                    intent.putExtra("action_url", displayableItem.playDisplayableGetCellActionUrl());
                    // Title and description go out as line2 and line3, the same action and keys
                    // the carousel cell uses for its own taps.
                    intent.putExtra("line2", displayableItem.playDisplayableGetTitle());
                    intent.putExtra("line3", displayableItem.playDisplayableGetDescription());
                    intent.putExtra("img_url", displayableItem.playDisplayableGetCellImageUrl());
                    intent.putExtra("img_md5", displayableItem.playDisplayableGetCellImageMd5());

                    if (analyticsEvent != null && analyticsEvent.supported()) {
                        intent.putExtra("com.mirabex.tunekast1641_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                    }
                    intent.putExtra("login_title", loginTitle);
                    intent.putExtra("login_url", loginUrl);
                    intent.putExtra("login_type", loginType);

                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        };
        setOnClickListener(listener);
        imageView.setOnClickListener(listener);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        displayableItem = null;
    }
}
