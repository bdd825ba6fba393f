/*
 * Drives the app in Robolectric through the Host helper. Most tests install the providers, add the
 * default songs, grant storage and start the launcher, in that order, then check the main screen,
 * its tabs, search box and buttons. Many results are read from statics on MainActivity,
 * SplashActivity, TracksFragment and Constant, and from PrefUtils, so the state one screen leaves
 * is what the next assertion sees. Launches are checked through the intents the shadow activity
 * recorded.
 */
package s9music.mp3player.galaxyS10musicplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import s9music.mp3player.galaxyS10musicplayer.fragment.TracksFragment;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.Activity_setting;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.PlaySongActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.SplashActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the main screen, the Tracks tab and the search box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp") // tall enough for every row of the library
public class StartTest {

    /**
     * The seven default song titles in alphabetical order, compared through titles() with the
     * Tracks list.
     */
    private static final String SORTED = "After Rain|Blue Paper|City Nights|Golden Hour|Highway Ten|Long Drive|River Song";

    private Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private MainActivity start() throws Exception {
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
        return Host.start().get();
    }

    /** Titles of a list's laid-out rows, joined by "|". */
    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // getChildCount counts only rows that have been laid out, so the result holds every song
        // only when the screen is tall enough for all of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(i > 0 ? "|" : "").append(((TextView) list.getChildAt(i).findViewById(R.id.song_title)).getText());
        }
        return out.toString();
    }

    /** The class name of the screen the activity opened last, or null. */
    private static String next(Activity activity) {
        // Robolectric removes the intent it returns, so each launch is seen once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startShowsTheLibrarySortedByTitleInTheTracksTab() throws Exception {
        MainActivity main = start();
        String screen = Host.screen(main);
        // The screen text must open with the tab row: five tabs, Tracks first and in brackets.
        assertTrue(screen, screen.startsWith("Tabs: [Tracks] Artist Album Playlist Folder\n"));
        RecyclerView tracks = main.findViewById(R.id.recycleview_track);
        assertEquals(SORTED, titles(tracks));
        assertTrue(screen, screen.contains("After Rain | Marco Stone | 3:12"));
        // Starting with songs makes the first sorted title the current song and leaves
        // getCurrentSongPlay false, the opposite of the empty-library case below.
        assertEquals("After Rain", Constant.getcurrentsong(ctx()).getTitle());
        assertFalse(PrefUtils.getCurrentSongPlay(ctx()));
        assertEquals(3, SplashActivity.allMusicFolders.getMusicFolders().size());
    }

    @Test
    public void emptyLibraryShowsNoSongs() throws Exception {
        // addSongs is skipped: with an empty library there is no current song, getCurrentSongPlay
        // reads true and the Tracks list is hidden behind a No Songs message.
        Host.installProviders();
        Host.grantStorage();
        MainActivity main = Host.start().get();
        assertTrue(PrefUtils.getCurrentSongPlay(ctx()));
        assertNull(Constant.getcurrentsong(ctx()));
        String screen = Host.screen(main);
        assertTrue(screen, screen.contains("No Songs"));
        assertFalse(main.findViewById(R.id.recycleview_track).isShown());
        // The album art shows the logo and, with no current song, does not open the player.
        assertEquals(R.drawable.logo, shadowOf(MainActivity.imageView.getDrawable()).getCreatedFromResId());
        MainActivity.imageView.performClick();
        assertEquals("No Songs", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    @Test
    public void refusedPermissionReadsNothingAndGrantedReadsTheLibrary() throws Exception {
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        // allMusicFolders is static, so it is cleared first; a value left by another test would
        // otherwise hide whether the refused run read anything.
        SplashActivity.allMusicFolders = null;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // grantStorage is not called, so setup() makes the splash ask for storage, which
        // Robolectric records as a started activity with the permission request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        splash.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        // The permission request was already taken above, so null means the refusal started
        // nothing more.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(SplashActivity.allMusicFolders);
        assertNull(PrefUtils.getSongList(ctx()));
        assertNull(PrefUtils.getsortSongList(ctx()));
        assertNull(Constant.getcurrentsong(ctx()));

        // The same question answered yes reads the library and opens the main screen.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), next(splash));
        assertEquals(7, Constant.getsortStoreSonglist(ctx()).size());
    }

    @Test
    public void tabsFollowTheFlags() throws Exception {
        // settrack(false) before the start drops the Tracks tab, leaving Artist, Album, Playlist
        // and Folder.
        PrefUtils.settrack(ctx(), false);
        TracksFragment.customAdapter = null; // outlives a test
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
        ActivityController<MainActivity> main = Host.start();
        assertEquals(4, MainActivity.tabLayout.getTabCount());
        assertEquals(4, MainActivity.adapter.getCount());
        String[] pages = {"ArtistFragment", "AlbumFragment", "PlaylistFragment", "FolderFragment"};
        for (int i = 0; i < 4; i++) {
            // Each tab's text plus "Fragment" must equal the simple class name of the page at the
            // same index, so tabs and pages stay in step.
            assertEquals(pages[i], MainActivity.tabLayout.getTabAt(i).getText() + "Fragment");
            assertEquals(pages[i], MainActivity.adapter.getItem(i).getClass().getSimpleName());
        }
        // Without the Tracks tab a song still plays.
        ArrayList<song> songs = Constant.getStoreSonglist(ctx());
        // The Tracks page is not built here, yet Constant.playsong still starts the shared
        // MainActivity.mp.
        Constant.playsong(songs, 2, ctx(), songs);
        assertTrue(MainActivity.mp.isPlaying());
        // A flag changed in the settings rebuilds the tabs when the screen shows again.
        PrefUtils.setfolderlist(ctx(), false);
        // Takes the screen through pause, stop, restart, start and resume, as when coming back
        // from settings; with the Folder flag now off, three tabs remain and Playlist is last.
        main.pause().stop().restart().start().resume();
        assertEquals(3, MainActivity.tabLayout.getTabCount());
        assertEquals(3, MainActivity.adapter.getCount());
        assertEquals("PlaylistFragment", MainActivity.adapter.getItem(2).getClass().getSimpleName());
    }

    /** Lets the filter's own thread finish, then runs its results on the main thread. */
    private static void idleAll() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        Host.idle();
    }

    @Test
    public void searchNarrowsByTitlePrefixAndATapPlaysTheResult() throws Exception {
        MainActivity main = start();
        EditText search = main.findViewById(R.id.et_search);
        RecyclerView results = main.findViewById(R.id.rv_search);

        // Leading spaces are ignored and only title prefixes match: "h" finds Highway Ten but not
        // Golden Hour, whose h is inside the title.
        search.setText("  h");
        idleAll();
        assertTrue(results.isShown());
        assertFalse(MainActivity.viewPager.isShown());
        assertEquals("Highway Ten", titles(results));

        // "l" matches Long Drive alone, not Golden Hour or Blue Paper, which only contain an l.
        search.setText("l");
        idleAll();
        assertEquals("Long Drive", titles(results));
        // The tap goes to the row's ll_main view, which plays the result and makes it the current
        // song.
        results.getChildAt(0).findViewById(R.id.ll_main).performClick();
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals("Long Drive", Constant.getcurrentsong(ctx()).getTitle());

        // Clearing the box brings the pager back and refills the now hidden results adapter with
        // all seven songs.
        search.setText("");
        idleAll();
        assertFalse(results.isShown());
        assertTrue(MainActivity.viewPager.isShown());
        assertEquals(7, results.getAdapter().getItemCount());
    }

    @Test
    public void albumArtOpensThePlayerAndTheButtonOpensSettings() throws Exception {
        MainActivity main = start();
        // With songs loaded there is a current song, so the album art opens the player, unlike in
        // the empty library.
        MainActivity.imageView.performClick();
        assertEquals(PlaySongActivity.class.getName(), next(main));
        main.findViewById(R.id.btn_setting).performClick();
        assertEquals(Activity_setting.class.getName(), next(main));
    }

    @Test
    public void tapOnATrackPlaysItAndOpensThePlayer() throws Exception {
        MainActivity main = start();
        RecyclerView tracks = main.findViewById(R.id.recycleview_track);
        // Row 3 of the sorted list is Golden Hour (0 After Rain, 1 Blue Paper, 2 City Nights), and
        // the stored song position equals that row index.
        tracks.getChildAt(3).performClick();
        assertEquals(PlaySongActivity.class.getName(), next(main));
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals("Golden Hour", Constant.getcurrentsong(ctx()).getTitle());
        assertEquals(3, PrefUtils.getSongPos(ctx()));
    }
}
