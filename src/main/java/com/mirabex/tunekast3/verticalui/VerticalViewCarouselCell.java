/*
 * Shows one carousel slide: a title, a "current / total" counter and a rounded image, with a white
 * rounded caption box behind the text. On tap it broadcasts a local intent that describes where to
 * go next. A block controller fills the cell through the setters after initialize() has found the
 * child views. The click handler reads those fields at tap time, so values set later still take
 * effect. When pauseAudio is set and a CarouselBlockController is attached, a tap first pauses the
 * radio or the episode, whichever is playing, and records that on the CarouselBlockData behind the
 * cell. clearBlockData() resets the fields so the view can be reused for another item.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;

public class VerticalViewCarouselCell extends VerticalItemView {

    /**
     * These child views stay null until initialize() runs, so setTitleText, setCounterText,
     * clearText, clearBlockData and showCaptions need initialize() to have run first.
     */
    private TextView titleView = null;
    private TextView counterView = null;
    private RoundedImageView imageView = null;
    private LinearLayout textBoxLayout = null;

    /**
     * The destination fields start as empty strings rather than null, so the broadcast carries a
     * string for each extra even when no setter ran, unless a setter passed null.
     */
    private String url = "";
    /**
     * When true, a tap pauses any playing audio before the intent is sent; clearBlockData() sets
     * it back to false.
     */
    private boolean pauseAudio = false;

    private String destType = "";

    private String nextScreenTitle = "";

    private String line1 = "";

    private String imgUrl = "";
    private String imgMd5 = "";
    /**
     * Key used by loadImageFromCache(); while it is empty, that method loads nothing.
     */
    private String imageLogicalName = "";

    private CarouselBlockController carouselController = null;

    public VerticalViewCarouselCell(Context ctx) {
        super(ctx);
    }

    public VerticalViewCarouselCell(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public VerticalViewCarouselCell(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    public void initialize() {
        super.initialize();

        // One radius sets the caption box corners, the image corners and the title's left padding
        // (the radius in pixels divided by four), so all three stay in proportion; for example, 18
        // px gives 4 px of padding.
        float radius = controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius);

        // A white fill with all four corners rounded, used as the caption box background.
        Drawable d = ColorChanger.buildRoundedDrawable(getContext(), radius, Color.WHITE, true, true, true, true);

        titleView = findViewById(R.id.vertical_view_carousel_title);
        titleView.setPadding(controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius) / 4, 0, 0, 0);
        counterView = findViewById(R.id.vertical_view_carousel_counter);
        textBoxLayout = findViewById(R.id.vertical_view_carousel_text_box);
        textBoxLayout.setBackgroundDrawable(d);
        imageView = findViewById(R.id.vertical_view_carousel_image);
        imageView.setRadius(radius);
        imageView.setCornersEnabled(true, true, true, true);
        clearText();

        setClickable(true);

        // The intent is built from the current field values on each tap, so a cell rebound through
        // the setters sends its new destination without registering a new listener.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.mirabex.tunekast1641_53.sliderOrCurrentMasterItemClicked");
                intent.putExtra("action_type", destType);
                intent.putExtra("action_url", url);
                // The analytics extra is added only for a supported event; otherwise receivers get
                // no such extra.
                if (analyticsEvent != null && analyticsEvent.supported()) {
                    intent.putExtra("com.mirabex.tunekast1641_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                }

                // The radio check runs first, so if both report playing, only the radio is paused.
                // The paused source is recorded on the cell's data, and nothing is recorded when
                // the cell has no data.
                if (pauseAudio && carouselController != null) {
                    if (carouselController.getFactory().getMainActivity().getAudioServiceController().isRadioPlaying()) {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseRadio();
                        // This cast succeeds only when the cell's inner data is a
                        // CarouselBlockData.
                        if (getData() != null && getData().getData() != null) {
                            ((CarouselBlockData) getData().getData()).setRadioWasPaused(true);
                        }
                    } else if (carouselController.getFactory().getMainActivity().getAudioServiceController().isEpisodePlaying()) {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseEpisode();
                        if (getData() != null && getData().getData() != null) {
                            ((CarouselBlockData) getData().getData()).setEpisodeWasPaused(true);
                        }
                    }
                }

                // The receiver's line2 gets this cell's line1, and line3 repeats the next-screen
                // title, which is also sent as next_screen_title.
                intent.putExtra("line2", line1);
                intent.putExtra("line3", nextScreenTitle);

                intent.putExtra("img_url", imgUrl);
                intent.putExtra("img_md5", imgMd5);

                intent.putExtra("next_screen_title", nextScreenTitle);
                intent.putExtra("login_title", loginTitle);
                intent.putExtra("login_url", loginUrl);
                intent.putExtra("login_type", loginType);
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // for the same action get it.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Formats as, for example, "3 / 10"; the values are not range-checked and are shown as given.
     */
    public void setCounterText(int currentNum, int total) {
        counterView.setText(currentNum + " / " + total);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCounterView() {
        return counterView;
    }

    public LinearLayout getTextBoxLayout() {
        return textBoxLayout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setNextScreenTitle(String nextScreenTitle) {
        // A null or empty title falls back to a string resource, so this setter never stores an
        // empty title.
        if (TextUtils.isEmpty(nextScreenTitle)) {
            this.nextScreenTitle = getContext().getString(R.string.default_title_for_web_view_cell);
        } else {
            this.nextScreenTitle = nextScreenTitle;
        }
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The cast requires the image to sit in a RelativeLayout; before initialize() the null check
     * turns this into a no-op.
     */
    public void setImageSize(int width, int height) {
        if (imageView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
    }

    public void setPauseAudio(boolean pauseAudio) {
        this.pauseAudio = pauseAudio;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        titleView.setText("");
        counterView.setText("");

        url = "";
        destType = "";

        line1 = "";

        imgUrl = "";

        nextScreenTitle = "";

        imgMd5 = "";

        pauseAudio = false;

        // Clearing through Glide cancels any pending load into the image and releases its image,
        // so a reused cell does not show the previous item's picture.
        Glide.with(this).clear(imageView);
    }

    public void clearText() {
        titleView.setText("");
    }

    public void setCarouselController(CarouselBlockController controller) {
        carouselController = controller;
    }

    public void setImageLogicalName(String imageLogicalName) {
        this.imageLogicalName = imageLogicalName;
    }

    public void loadImageFromCache() {
        // Needs both an attached controller and a logical name, otherwise nothing loads; the image
        // is looked up in the vertical UI's carousel atlas cache together with the stored URL and
        // MD5.
        if (carouselController != null && !TextUtils.isEmpty(imageLogicalName)) {
            VerticalUiController vc = carouselController.getFactory().verticalUi();
            LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + imageLogicalName);
            vc.checkAndLoadImage(imageLogicalName, imgUrl, imgMd5, imageView, vc.getCarouselMasterAtlasCache(), null, null, true);
        }
    }

    public void showCaptions(boolean shouldBeVisible) {
        // GONE rather than INVISIBLE, so the hidden caption box takes no layout space.
        textBoxLayout.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
    }
}
