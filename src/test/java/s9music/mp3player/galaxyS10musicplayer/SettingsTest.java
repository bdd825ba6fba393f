/*
 * Drives the main screen with the settings, theme and sleep timer screens under Robolectric. It
 * checks that settings switches remove tabs and change the album layout, that a theme pick is
 * stored and repaints both screens, and that the sleep timer pauses playback after its minutes.
 * Each test starts a fresh main screen over the default library. openSettings stops the main
 * screen while settings is up, and close restarts and resumes it, the way real navigation would.
 * Timed steps move the main looper clock on by whole seconds through idleFor.
 */
package s9music.mp3player.galaxyS10musicplayer;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import s9music.mp3player.galaxyS10musicplayer.ui.Activity_Sleeptimer;
import s9music.mp3player.galaxyS10musicplayer.ui.Activity_setting;
import s9music.mp3player.galaxyS10musicplayer.ui.Activity_theme;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Theme, settings (tabs, album view) and the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
        // SETTING is a static field, so it is cleared before the main screen starts; the first
        // test expects it to be true only while settings is open.
        Activity_setting.SETTING = false;
        main = Host.start();
    }

    @Test
    public void tabTurnedOffLeavesMainScreenInPagerOrder() {
        ActivityController<Activity_setting> settings = openSettings();
        assertTrue(Activity_setting.SETTING);
        settings.get().findViewById(R.id.sw_setting_artist).performClick();
        close(settings);
        assertFalse(Activity_setting.SETTING);
        // With Artist off, the later tabs move down one index: Folder is now at 3 and an album
        // name shows at 1.
        assertTrue(Host.screen(main.get()).startsWith("Tabs: [Tracks] Album Playlist Folder\n"));
        assertTrue(page(3), page(3).contains("Morning | 3 Songs"));
        assertTrue(page(1), page(1).contains("Neon Streets"));

        settings = openSettings();
        settings.get().findViewById(R.id.sw_setting_album).performClick();
        close(settings);
        // With Album also off, Folder moves to index 2, which the next line reads.
        assertTrue(Host.screen(main.get()).startsWith("Tabs: [Tracks] Playlist Folder\n"));
        assertTrue(page(2), page(2).contains("Road | 2 Songs"));
    }

    @Test
    public void albumViewSwitchTurnsGridIntoList() {
        // With every tab on, index 2 is the Album tab; selecting it lays out its list before the
        // checks read it.
        page(2);
        RecyclerView albums = main.get().findViewById(R.id.recycleview);
        assertTrue(albums.getLayoutManager() instanceof GridLayoutManager);
        // Grid mode shows each album as a card; list mode (387) does not.
        assertTrue(albums.getChildAt(0) instanceof CardView);

        ActivityController<Activity_setting> settings = openSettings();
        settings.get().findViewById(R.id.sw_setting_album_grid).performClick();
        close(settings);
        page(2);
        albums = main.get().findViewById(R.id.recycleview);
        assertFalse(albums.getLayoutManager() instanceof GridLayoutManager);
        assertFalse(albums.getChildAt(0) instanceof CardView);
        assertEquals(3, albums.getChildCount());
    }

    @Test
    public void themePickRepaintsOpenSettingsAndIsStored() {
        ActivityController<Activity_setting> settings = openSettings();
        settings.get().findViewById(R.id.tv_setting_theme).performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Activity_theme.class.getName(), next.getComponent().getClassName());
        Activity_theme theme = Robolectric.buildActivity(Activity_theme.class, next).setup().get();
        // Lets the theme list lay out its rows so that getChildAt(1) has a row to tap.
        Host.idle();
        RecyclerView rows = theme.findViewById(R.id.theme_recycler);
        rows.getChildAt(1).findViewById(R.id.theme_apply).performClick();

        // The stored theme value is the drawable resource id itself: row 1 stores bg1.
        assertEquals(R.drawable.bg1, PrefUtils.getbgthemePos(theme));
        View lay = settings.get().findViewById(R.id.setting_lay);
        // The theme screen can repaint the settings screen only through this static view, so it
        // must be the open screen's own layout.
        assertSame(lay, Activity_setting.setting_lay);
        assertEquals(R.drawable.bg1, shadowOf(lay.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg1, shadowOf(MainActivity.ll_main.getBackground()).getCreatedFromResId());
    }

    @Test
    public void sleepTimerPausesAfterItsMinutesUnlessCancelled() {
        ViewGroup tracks = main.get().findViewById(R.id.recycleview_track);
        tracks.getChildAt(0).findViewById(R.id.ll_main).performClick();
        assertTrue(MainActivity.mp.isPlaying());

        Activity_Sleeptimer timer = Robolectric.buildActivity(Activity_Sleeptimer.class).setup().get();
        ((SeekBar) timer.findViewById(R.id.sleeptimer_seekbar)).setProgress(1);
        timer.findViewById(R.id.btn_sleeptimer_start).performClick();
        timer.findViewById(R.id.btn_sleeptimer_cancel).performClick();
        // 61 s is past the one minute, so a pause here would mean cancel had not stopped the
        // timer.
        idleFor(61);
        assertTrue("a cancelled timer paused", MainActivity.mp.isPlaying());

        timer.findViewById(R.id.btn_sleeptimer_start).performClick();
        idleFor(59);
        assertTrue("paused before its minute", MainActivity.mp.isPlaying());
        // 59 s plus 2 s crosses the minute, so playback must have paused by now.
        idleFor(2);
        assertFalse("still playing after its minute", MainActivity.mp.isPlaying());
    }

    /** Taps the main screen's settings button and opens the screen it starts. */
    private ActivityController<Activity_setting> openSettings() {
        main.get().findViewById(R.id.btn_setting).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Activity_setting.class.getName(), next.getComponent().getClassName());
        // Main is paused and stopped as when another screen covers it, so close can drive it back
        // through restart and resume.
        main.pause().stop();
        return Robolectric.buildActivity(Activity_setting.class, next).setup();
    }

    /** Settings' back button, then the main screen shows again. */
    private void close(ActivityController<Activity_setting> settings) {
        settings.get().findViewById(R.id.btn_setting_back).performClick();
        // The back button finishes the settings screen; the controller then takes it through
        // pause, stop and destroy.
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
        main.restart().resume();
        Host.idle();
    }

    /** Selects a tab and returns what its page shows. */
    private String page(int tab) {
        // Tab indexes follow the tabs shown at that moment, so they shift once a tab is turned
        // off.
        MainActivity.tabLayout.getTabAt(tab).select();
        return Host.screen(main.get());
    }

    private static void idleFor(int seconds) {
        // Moves the main looper clock on by whole seconds and runs the delayed tasks that fall
        // due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
