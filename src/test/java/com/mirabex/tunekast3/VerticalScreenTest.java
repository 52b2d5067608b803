/*
 * Drives the real MainActivity under Robolectric and checks each cell through its public setters
 * and clicks. The checks cover what comes out: views, local broadcasts, activities started for a
 * result, and audio state. LocalBroadcastManager delivery and the display of a fetched image both
 * run through the main looper, so tests call idle() before asserting on them. startApp builds a
 * fresh, fully set-up activity before each test.
 */
package com.mirabex.tunekast3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.verticalui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Each job from the start: MainActivity as the app starts it, then its cells. */
@RunWith(RobolectricTestRunner.class)
public class VerticalScreenTest {

    /**
     * Broadcast actions that the cells send; listen registers for one of them so a test can
     * collect what was sent.
     */
    private static final String CLICKED = "com.mirabex.tunekast1641_53.sliderOrCurrentMasterItemClicked";
    private static final String MENU = "com.mirabex.tunekast1641_53.menuItemClicked";

    private MainActivity activity;

    @Before
    public void startApp() {
        // setup() runs onCreate, onStart and onResume, so the three cells already exist and are
        // initialized when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<Intent> listen(String action) {
        // Filled on the main thread when the looper runs, so a test reads it only after idle().
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /**
     * Robolectric's main looper is paused: posted work, such as broadcast delivery and the image
     * display posted by the fetcher, runs only when idled here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheThreeCellsInitialized() {
        ViewGroup screen = activity.findViewById(R.id.vertical_screen);
        // Three children in inflation order; the non-null views show that initialize ran on each
        // cell after its controller was set.
        assertEquals(3, screen.getChildCount());
        assertNotNull(((VerticalViewCarouselCell) screen.getChildAt(0)).getTitleView());
        assertNotNull(((VerticalViewCurrentPlayingCell) screen.getChildAt(1)).getImageView());
        assertTrue(screen.getChildAt(2) instanceof VerticalViewMoreCell);
    }

    private VerticalViewCarouselCell carousel() {
        return activity.findViewById(R.id.carousel_cell);
    }

    /**
     * Native graphics makes draw produce real pixels, which the corner check at the end of this
     * test reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTextsCounterCaptionsAndImageSize() {
        VerticalViewCarouselCell cell = carousel();
        cell.setTitleText("Morning show");
        // The test expects position and total joined as "2 / 5".
        cell.setCounterText(2, 5);
        // Expected to hide the whole text box, not just empty its texts.
        cell.showCaptions(false);
        cell.setImageSize(40, 30);
        assertEquals("Morning show", cell.getTitleView().getText().toString());
        assertEquals("2 / 5", cell.getCounterView().getText().toString());
        assertEquals(View.GONE, cell.getTextBoxLayout().getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cell.getImageView().getLayoutParams();
        assertEquals(40, params.width);
        assertEquals(30, params.height);
        ImageView image = cell.getImageView();
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // Layout gives the view its 40 by 30 bounds, so the draw below has an area to clip.
        image.layout(0, 0, 40, 30);
        Bitmap drawn = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(drawn));
        // A transparent pixel at the corner means the top-left corner is clipped away, while the
        // centre still shows the red drawable.
        assertEquals(0, drawn.getPixel(0, 0));
        assertEquals(Color.RED, drawn.getPixel(20, 15));
    }

    @Test
    public void clickBroadcastsTheItemAndClearForgetsIt() {
        VerticalViewCarouselCell cell = carousel();
        // Registered before the clicks, because LocalBroadcastManager delivers only to receivers
        // that are registered when it sends.
        List<Intent> sent = listen(CLICKED);
        cell.setDestType("web");
        cell.setUrl("https://example.com/a");
        cell.setLine1("Line one");
        // An empty next-screen title is expected to fall back to a title made from the dest type,
        // "Web" for "web", which line3 also carries.
        cell.setNextScreenTitle("");
        cell.setAnalyticsEvent(new AnalyticsEvent("carousel_click"));
        cell.setLogin("Log in", "https://example.com/login", "abc");
        // Two clicks, the second after clearBlockData, so sent holds two intents once idle has
        // delivered them.
        cell.performClick();
        cell.clearBlockData();
        cell.performClick();
        idle();
        Intent first = sent.get(0);
        assertEquals("web", first.getStringExtra("action_type"));
        assertEquals("Line one", first.getStringExtra("line2"));
        assertEquals("Web", first.getStringExtra("line3"));
        assertEquals("Web", first.getStringExtra("next_screen_title"));
        assertEquals("carousel_click", first.getStringExtra("com.mirabex.tunekast1641_53.EXTRA_ANALYTIC_EVENT"));
        assertEquals("abc", first.getStringExtra("login_type"));
        Intent cleared = sent.get(1);
        // A cleared cell still broadcasts on click, but with empty strings, and with no analytics
        // extra once clearBlockData has set analyticsEvent to null.
        assertEquals("", cleared.getStringExtra("action_type"));
        assertEquals("", cleared.getStringExtra("line3"));
        assertFalse(cleared.hasExtra("com.mirabex.tunekast1641_53.EXTRA_ANALYTIC_EVENT"));
        assertEquals("", cell.getTitleView().getText().toString());
    }

    @Test
    public void clickPausesRadioBeforeEpisode() throws Exception {
        VerticalViewCarouselCell cell = carousel();
        AudioServiceController audio = activity.getAudioServiceController();
        for (String url : new String[]{"file:///radio.mp3", "file:///episode.mp3"}) {
            // The shadow player needs registered media info for each data source before it can
            // prepare it: 60000 ms long, with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        audio.playRadio("file:///radio.mp3");
        audio.playEpisode("file:///episode.mp3");
        // Runs the asynchronous prepare callbacks, which start both players.
        idle();
        CarouselBlockData blockData = new CarouselBlockData();
        cell.setData(new VerticalItem(1, blockData));

        // With pause-audio not set, a click leaves playback alone.
        cell.performClick();
        assertTrue(audio.isRadioPlaying());

        cell.setPauseAudio(true);
        // With pause-audio set, one click pauses only the radio and records that in the block
        // data, while the episode keeps playing.
        cell.performClick();
        assertFalse(audio.isRadioPlaying());
        assertTrue(audio.isEpisodePlaying());
        assertTrue(blockData.radioWasPaused());
        assertFalse(blockData.episodeWasPaused());

        // A second pausing click, with the radio already paused, moves on to the episode.
        cell.performClick();
        assertFalse(audio.isEpisodePlaying());
        assertTrue(blockData.episodeWasPaused());
    }

    @Test
    public void loadsTheImageOnceAndKeepsItForTheSameMd5() throws Exception {
        VerticalViewCarouselCell cell = carousel();
        // A real 8 by 8 PNG on disk, which the fetcher thread reads through a file: URL.
        File file = File.createTempFile("carousel", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cell.setImageLogicalName("carousel_1");
        cell.setImgUrl(file.toURI().toString());
        cell.setImgMd5("md5-1");
        cell.loadImageFromCache();
        awaitImage(cell);

        // Once the file is gone a fresh read cannot succeed, so the test expects the second load
        // to be answered from the bytes kept under the same name and md5.
        assertTrue(file.delete());
        cell.clearBlockData();
        // clearBlockData on this cell is expected to empty the image view as well as the fields
        // that the base class clears.
        assertNull(cell.getImageView().getDrawable());
        cell.setImgUrl(file.toURI().toString());
        cell.setImgMd5("md5-1");
        cell.loadImageFromCache();
        awaitImage(cell);
    }

    @Test
    public void currentPlayingClickOnCellOrImageBroadcastsTheItem() {
        VerticalViewCurrentPlayingCell cell = activity.findViewById(R.id.current_playing_cell);
        List<Intent> sent = listen(CLICKED);
        // The click before setDisplayableItem and the click after clearBlockData send nothing;
        // only the two clicks in between, on the cell and on its image, give the two expected
        // intents.
        cell.performClick();
        cell.setDisplayableItem(new CurrentMasterFactory.CurrentPlayingDisplayableItem(
                "podcast", "https://example.com/p", "Title", "Description", "https://example.com/p.png", "md5-2"));
        cell.setAnalyticsEvent(new AnalyticsEvent("current_click"));
        cell.setLogin("Log in", "https://example.com/login", "abc");
        cell.performClick();
        cell.getImageView().performClick();
        cell.clearBlockData();
        cell.performClick();
        idle();
        assertEquals(2, sent.size());
        for (Intent intent : sent) {
            assertEquals("podcast", intent.getStringExtra("action_type"));
            assertEquals("https://example.com/p", intent.getStringExtra("action_url"));
            assertEquals("Title", intent.getStringExtra("line2"));
            assertEquals("Description", intent.getStringExtra("line3"));
            assertEquals("https://example.com/p.png", intent.getStringExtra("img_url"));
            assertEquals("md5-2", intent.getStringExtra("img_md5"));
            assertEquals("current_click", intent.getStringExtra("com.mirabex.tunekast1641_53.EXTRA_ANALYTIC_EVENT"));
            assertEquals("Log in", intent.getStringExtra("login_title"));
        }
    }

    @Test
    public void moreClickBroadcastsWeatherTrafficOrOtherDestination() {
        VerticalViewMoreCell cell = activity.findViewById(R.id.more_cell);
        List<Intent> sent = listen(MENU);
        // Sends nothing before setReady(true), and the cleared cell at the end sends nothing
        // either, which leaves four intents from six clicks.
        cell.performClick();
        cell.setReady(true);
        cell.setNextScreenTitle("Forecast");
        // makeLocalId(12, 3) = 12 << 16 | 3 = 786435, and getItemTypeFromLocalId shifts it back to
        // 12. The cell is expected to treat that type as weather and send the station profile's
        // weather URL.
        cell.setData(new VerticalItem(BlockFactory.makeLocalId(12, 3), null));
        cell.performClick();
        // Type 13 gives traffic; the next-screen title stays "Forecast" because it was set once
        // above.
        cell.setData(new VerticalItem(BlockFactory.makeLocalId(13, 3), null));
        cell.performClick();
        // Any other type falls through to the cell's own destination fields, set just below.
        cell.setData(new VerticalItem(BlockFactory.makeLocalId(5, 3), null));
        cell.setDestType("News");
        cell.setUrl("news_list");
        cell.setSrcUrl("https://example.com/feed");
        cell.setLine1("Latest");
        cell.performClick();
        // Only the intent sent after setExtendedData carries EXTENDED_DATA, as a serializable
        // extra.
        cell.setExtendedData("extended");
        cell.performClick();
        cell.clearBlockData();
        cell.performClick();
        idle();
        assertEquals(4, sent.size());
        assertMenu(sent.get(0), MenuActions.WEATHER_MENU_NAME, MenuActions.EVENT_WEATHER, "https://example.com/weather", "Forecast");
        assertMenu(sent.get(1), MenuActions.TRAFFIC_NAME, MenuActions.EVENT_TRAFFIC, "https://example.com/traffic", "Forecast");
        assertMenu(sent.get(2), "News", "News", "news_list", "Latest");
        assertEquals("https://example.com/feed", sent.get(2).getStringExtra("src_url"));
        assertEquals("news_list", sent.get(2).getStringExtra("view_type"));
        assertFalse(sent.get(2).hasExtra("EXTENDED_DATA"));
        assertEquals("extended", sent.get(3).getSerializableExtra("EXTENDED_DATA"));
    }

    /**
     * Checks the four extras shared by every menu broadcast: menu name, app reference name,
     * next-screen URL and next-screen title.
     */
    private static void assertMenu(Intent intent, String menuName, String refName, String url, String title) {
        assertEquals(menuName, intent.getStringExtra("com.mirabex.tunekast1641_53.menuItemExtras"));
        assertEquals(refName, intent.getStringExtra("com.mirabex.tunekast1641_53.EXTRA_APP_REF_NAME"));
        assertEquals(url, intent.getStringExtra("nxt_scrn_url"));
        assertEquals(title, intent.getStringExtra("nxt_scrn_title"));
    }

    @Test
    public void moreClickOpensTheLoginScreenUntilATokenIsStored() {
        VerticalViewMoreCell cell = activity.findViewById(R.id.more_cell);
        List<Intent> sent = listen(MENU);
        cell.setReady(true);
        cell.setDestType("News");
        cell.setLogin("Log in", "https://example.com/login", "abc");
        cell.performClick();
        idle();
        // While no token is stored for the login type, the click opens the login screen instead of
        // broadcasting.
        assertTrue(sent.isEmpty());
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1499, opened.requestCode);
        assertEquals(WebContentActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("https://example.com/login", opened.intent.getStringExtra("content_url"));
        assertEquals("Log in", opened.intent.getStringExtra("login_title"));
        assertEquals("abc", opened.intent.getStringExtra("login_token"));
        assertEquals("News", opened.intent.getStringExtra("com.mirabex.tunekast1641_53.menuItemExtras"));

        // Feeds the started intent to WebContentActivity to check that it uses the title and URL
        // extras.
        WebContentActivity login = Robolectric.buildActivity(WebContentActivity.class, opened.intent).setup().get();
        assertEquals("Log in", login.getTitle().toString());
        WebView page = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/login", shadowOf(page).getLastLoadedUrl());

        // The key is "stored_login_token_" plus the login type; commit writes synchronously, so
        // the very next click sees it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("stored_login_token_abc", "token").commit();
        cell.performClick();
        idle();
        assertEquals(1, sent.size());
        // With the token stored, the click broadcasts and starts no further activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void moreIconCarriesTheThemeColour() {
        ImageView icon = activity.findViewById(R.id.more_view_image_view);
        // PorterDuffColorFilter compares by colour and mode, so this checks that the icon is
        // tinted with exactly this ARGB value in SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(0xFF1E88E5, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
    }

    private static void awaitImage(VerticalViewCarouselCell cell) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds: sleeping lets the fetcher thread finish,
        // and idling runs the display it posted to the main looper.
        for (int i = 0; i < 500 && cell.getImageView().getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(cell.getImageView().getDrawable());
    }
}
