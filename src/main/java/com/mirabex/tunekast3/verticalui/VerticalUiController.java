/*
 * Holds what every cell of the vertical screen shares: the activity, two resource helpers, one
 * image cache for the carousel, and an image loader. checkAndLoadImage shows kept bytes at once
 * when the cache holds the name with the same md5. Otherwise it shows the placeholder and reads
 * the URL on a background thread. It then stores the bytes and posts their display back to the
 * main thread, where Glide decodes them into the view.
 */
package com.mirabex.tunekast3.verticalui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.util.ByteBufferUtil;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.ui.UiManager;
import com.mirabex.tunekast3.utils.Calculations;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the vertical screen's cells share. */
public class VerticalUiController {

    private final MainActivity mainActivity;
    private final Calculations calculations;
    private final UiManager uiManager;
    private final AtlasCache carouselMasterAtlasCache = new AtlasCache();
    /**
     * A single thread, so queued fetches run one after another in the order they were submitted.
     */
    private final ExecutorService fetcher = Executors.newSingleThreadExecutor();
    /**
     * ImageView calls must run on the main thread, so results from the fetcher thread come back
     * through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VerticalUiController(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        calculations = new Calculations(mainActivity.getResources());
        uiManager = new UiManager(mainActivity.getResources());
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public Calculations getCalculations() {
        return calculations;
    }

    public UiManager getUiManager() {
        return uiManager;
    }

    public AtlasCache getCarouselMasterAtlasCache() {
        return carouselMasterAtlasCache;
    }

    /**
     * Shows the image kept under name with md5, else fetches url (http or file) off the main thread
     * and keeps it. placeholder shows until then, error if the fetch fails; animate fades it in.
     */
    public void checkAndLoadImage(String name, String url, String md5, ImageView imageView, AtlasCache cache,
                                  Drawable placeholder, Drawable error, boolean animate) {
        // A different md5 under the same name misses here, so the URL is fetched again and the new
        // bytes overwrite the kept ones.
        byte[] kept = cache.get(name, md5);
        if (kept != null) {
            show(kept, imageView, placeholder, animate);
            return;
        }
        // Set before queuing the fetch, so the view drops any earlier image while the read is in
        // progress.
        imageView.setImageDrawable(placeholder);
        fetcher.execute(() -> {
            // URL accepts file: as well as http and https; the test feeds it a temporary PNG
            // through a file: URL.
            try (InputStream in = new URL(url).openStream()) {
                // InputStream.readAllBytes needs API 33.
                byte[] bytes = ByteBufferUtil.toBytes(ByteBufferUtil.fromStream(in));
                cache.put(name, md5, bytes);
                mainHandler.post(() -> show(bytes, imageView, placeholder, animate));
            } catch (IOException e) {
                // A failed read leaves the cache untouched, so the next call for this name tries
                // the URL again.
                LogFactory.get().i(VerticalUiController.class, "image not fetched: " + url + ": " + e);
                mainHandler.post(() -> imageView.setImageDrawable(error));
            }
        });
    }

    private void show(byte[] bytes, ImageView imageView, Drawable placeholder, boolean animate) {
        // Glide decodes the bytes already in memory instead of reading the URL again; the
        // placeholder is passed again for Glide's own loading state.
        RequestBuilder<Drawable> request = Glide.with(imageView).load(bytes).placeholder(placeholder);
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(imageView);
    }
}
