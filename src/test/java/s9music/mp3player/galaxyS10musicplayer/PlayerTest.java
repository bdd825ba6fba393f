package s9music.mp3player.galaxyS10musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import s9music.mp3player.galaxyS10musicplayer.ui.Activity_Sleeptimer;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.PlaySongActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player screen, opened as the app opens it (a Tracks tab row tap, or the main screen's album
 * art), on the default library; Tracks rows are sorted by title: 0 After Rain .. 6 River Song.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private MainActivity main;
    private PlaySongActivity player;

    @Before
    public void setUp() throws Exception {
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
        main = Host.start().get();
    }

    /** Runs the main looper for ms; never to the end (the player refreshes every 1 ms). */
    static void run(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the view id of a list's row. */
    static void tap(RecyclerView list, int row, int id) {
        // Rows off screen have no view holder, so the list is scrolled to the row and laid out for
        // one tick before the lookup.
        list.scrollToPosition(row);
        run(1);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    /** Taps a Tracks tab row and shows the player screen it opens. */
    static PlaySongActivity open(MainActivity main, int row) {
        tap((RecyclerView) main.findViewById(R.id.recycleview_track), row, R.id.ll_main);
        return show(main);
    }

    static PlaySongActivity show(Activity from) {
        // The intent the tap started carries the song to play; setup() takes the screen through
        // create, start and resume.
        shown = Robolectric.buildActivity(PlaySongActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Lets the screen's posted startup work and first refreshes run before anything is
        // asserted.
        run(110);
        return shown.get();
    }

    /** The player screen shown last. */
    private static ActivityController<PlaySongActivity> shown;

    /** Picks an item of the popup menu just shown. */
    static void pick(int item) {
        // The menu item's position and id are both passed as the item index.
        Host.popupMenu().performItemClick(null, item, item);
    }

    /** The song playing: the stored current song, its list position, and the player's file. */
    static void assertPlaying(String title, int pos) {
        // The stored song, its saved position and the player's source path must all agree, so a
        // right title on a wrong file still fails.
        assertEquals(title, Constant.getcurrentsong(MainActivity.imageView.getContext()).getTitle());
        assertEquals(pos, PrefUtils.getSongPos(MainActivity.imageView.getContext()));
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals(DataSource.toDataSource(Constant.getcurrentsong(MainActivity.imageView.getContext()).getPath()),
                shadowOf(MainActivity.mp).getDataSource());
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        run(5);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPauseSeekPreviousSongListAndNextWrap() {
        player = open(main, 0);
        assertPlaying("After Rain", 0);
        assertEquals("After Rain", text(R.id.tv_currentsongtitle));
        assertEquals("Marco Stone", text(R.id.tv_currentsongartist));
        // 3:12 is 192 s, the length the seek below halves.
        assertEquals("3:12", text(R.id.tv_endtime));

        // Each tap toggles between pause and play, and the button icon follows the state.
        click(R.id.btn_play);
        assertFalse(MainActivity.mp.isPlaying());
        assertEquals(R.drawable.ic_music_player_play, icon(R.id.btn_play));
        click(R.id.btn_play);
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals(R.drawable.ic_pause_button, icon(R.id.btn_play));

        // The bar dropped at 50 seeks to half of 192 s; the refresh shows that time and progress.
        SeekBar bar = player.findViewById(R.id.SongSeekBar);
        // The listener is driven by hand around setProgress so the change counts as a user drag
        // rather than a refresh.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(50);
        drag.onStopTrackingTouch(bar);
        run(150);
        // Only whole seconds are compared, so milliseconds past the seek point do not matter.
        assertEquals(96, MainActivity.mp.getCurrentPosition() / 1000);
        assertEquals("1:36", text(R.id.tv_starttime));
        assertEquals(50, bar.getProgress());

        // Previous at the first song plays it again from its start.
        MediaPlayer before = MainActivity.mp;
        click(R.id.btn_previous);
        // Previous makes a new player rather than rewinding the old one.
        assertNotSame(before, MainActivity.mp);
        assertPlaying("After Rain", 0);

        // The sheet lists the stored song list; a tap plays that row; next at the last wraps.
        click(R.id.btn_list);
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_dialog);
        // Seven rows, the whole default library.
        assertEquals(7, sheet.getAdapter().getItemCount());
        tap(sheet, 6, R.id.ll_main);
        assertPlaying("River Song", 6);
        click(R.id.btn_next);
        assertPlaying("After Rain", 0);
        // The title is repainted by the refresh, so it is read only after the looper has run.
        run(20);
        assertEquals("After Rain", text(R.id.tv_currentsongtitle));

        // Once the screen is left, its refresh stops and a song played later leaves it alone.
        shown.pause().stop().destroy();
        Constant.playsong(Constant.getStoreSonglist(main), 3, main, Constant.getStoreSonglist(main));
        run(20);
        assertEquals("After Rain", text(R.id.tv_currentsongtitle));
    }

    @Test
    public void repeatAndFavouriteToggles() throws Exception {
        player = open(main, 0);
        click(R.id.btn_repeat);
        assertTrue(PrefUtils.getrepeat(player));
        assertEquals(R.drawable.ic_loop, icon(R.id.btn_repeat));
        click(R.id.btn_repeat);
        assertFalse(PrefUtils.getrepeat(player));
        assertEquals(R.drawable.ic_suffle_option, icon(R.id.btn_repeat));

        assertEquals(R.drawable.ic_heart, icon(R.id.btn_fav));
        click(R.id.btn_fav);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart_red, icon(R.id.btn_fav));

        // The heart is looked up by path: a new screen (from the main screen's album art) shows it,
        // the next song has none, and going back finds it again.
        player.finish();
        MainActivity.imageView.performClick();
        player = show(main);
        assertEquals(R.drawable.ic_heart_red, icon(R.id.btn_fav));
        click(R.id.btn_next);
        assertEquals(R.drawable.ic_heart, icon(R.id.btn_fav));
        click(R.id.btn_previous);
        assertEquals(R.drawable.ic_heart_red, icon(R.id.btn_fav));

        // The Playlist tab's favourites list shows it.
        MainActivity.tabLayout.getTabAt(3).select();
        run(5);
        main.findViewById(R.id.ll_fav_add).performClick();
        run(5);
        RecyclerView favourites = main.findViewById(R.id.fav_add_recyclerview);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertTrue(Host.screen(main).contains("After Rain | Marco Stone"));

        click(R.id.btn_fav);
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart, icon(R.id.btn_fav));
        click(R.id.btn_next);
        click(R.id.btn_previous);
        assertEquals(R.drawable.ic_heart, icon(R.id.btn_fav));
    }

    @Test
    public void songEndRepeatsWithRepeatOnElseWrapsFromTheLastToTheFirst() {
        player = open(main, 6);
        click(R.id.btn_repeat);
        // Fires the player's completion callback, as at the end of the song.
        shadowOf(MainActivity.mp).invokeCompletionListener();
        assertPlaying("River Song", 6);
        click(R.id.btn_repeat);
        shadowOf(MainActivity.mp).invokeCompletionListener();
        assertPlaying("After Rain", 0);
    }

    @Test
    public void deleteConfirmedRemovesFileMediaRowAndTracksRow() {
        player = open(main, 3);
        assertPlaying("Golden Hour", 3);
        String path = Constant.getcurrentsong(player).getPath();

        click(R.id.btn_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Song", shadowOf(confirm).getTitle());
        // Confirms; only the positive button deletes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(5);

        assertFalse(new File(path).exists());
        Cursor row = player.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        assertEquals(0, row.getCount());
        row.close();
        // After the delete the player starts the main screen; building it from that intent shows
        // the library read again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        String screen = Host.screen(again);
        assertFalse(screen, screen.contains("Golden Hour"));
        assertTrue(screen, screen.contains("Highway Ten"));
    }

    @Test
    public void shareMoreMenuAddsToPlaylistOpensSleepTimerSetsRingtoneAndAlarm() throws Exception {
        player = open(main, 0);
        click(R.id.btn_share);
        // Share starts a chooser; the send intent it wraps holds the stream.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Cursor shared = player.getContentResolver().query((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null);
        assertTrue(shared.moveToFirst());
        assertEquals("after_rain.mp3", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        shared.close();

        // Add to playlist: "New Playlist", a name, Ok; the Playlist tab then lists it.
        more(0);
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.rv_Playlist_dialog);
        tap(names, 0, R.id.tv_playlist_row);
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The name box is the first EditText in the dialog's view tree.
        Host.first(ask.getWindow().getDecorView(), EditText.class).setText("Drive");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(5);
        assertEquals("Add in Playlist", ShadowToast.getTextOfLatestToast());
        MainActivity.tabLayout.getTabAt(3).select();
        assertTrue(Host.screen(main).contains("Drive"));

        more(1);
        assertEquals(Activity_Sleeptimer.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // Without the grant to write settings, set as only asks for it.
        Host.canWriteSettings(false);
        // Both choices must open the write-settings grant screen and set nothing, which the nulls
        // below check.
        for (int choice : new int[]{R.id.asring, R.id.asalarm}) {
            more(2);
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        }
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_ALARM));
        Host.canWriteSettings(true);
        // The default must point at a media row titled after the song with a Ring or Alarm prefix,
        // not at the song's own row titled After Rain.
        assertEquals("RingAfter Rain", setAs(R.id.asring, RingtoneManager.TYPE_RINGTONE));
        assertEquals("AlarmAfter Rain", setAs(R.id.asalarm, RingtoneManager.TYPE_ALARM));
    }

    /**
     * Picks an item of the more menu. The looper stays still while the menu is up: with its window
     * shown, each frame moves the clock on, so the 1 ms refresh would never let the looper rest.
     */
    private void more(int item) {
        player.findViewById(R.id.play_more).performClick();
        pick(item);
        run(5);
    }

    /** Picks "set as", then ring or alarm; returns the title of the media row now the default. */
    private String setAs(int choice, int type) throws Exception {
        more(2);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(player, type);
        Cursor row = player.getContentResolver().query(uri, null, null, null, null);
        assertTrue("no media row at " + uri, row.moveToFirst());
        // Fails loudly if the row has no title column, instead of reading index -1.
        String title = row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
        row.close();
        return title;
    }
}
