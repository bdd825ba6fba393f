/*
 * Drives the main screen's song lists under Robolectric: the row popup menu on the Tracks tab, the
 * Artist, Album and Playlist tabs, and the add to playlist dialog. popup finds a row by its title,
 * taps its more button and clicks the menu item with the wanted title. The outcome is then read
 * from several places: the stored current song, the static player and queues on MainActivity, the
 * media provider, the files on disk and the playlist table. Titles are sorted as 0 After Rain, 1
 * Blue Paper, 2 City Nights, 3 Golden Hour, 4 Highway Ten, 5 Long Drive, 6 River Song.
 */
package s9music.mp3player.galaxyS10musicplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import s9music.mp3player.galaxyS10musicplayer.database.DBFavorite;
import s9music.mp3player.galaxyS10musicplayer.database.DBFile;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.database.DatabaseHelper;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The song popup, the Artist, Album and Playlist tabs and the add to playlist dialog, from the
 * main screen on the default library.
 */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    private MainActivity main;
    /**
     * The application context is used for preferences, the database and provider queries, so these
     * reads do not depend on which activity is open.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
        main = Host.start().get();
    }

    /** The first texts of the list's rows (titles), in order. */
    private static List<String> titles(View list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) list;
        // Reads only the rows laid out as children, not every adapter item, so a row scrolled off
        // screen is not returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.song_title)).getText().toString());
        }
        return out;
    }

    /** Taps the row's "more" and then the item of the popup (menu/more_popup) with that title. */
    private void popup(int listId, String title, String item) {
        Host.row(main.findViewById(listId), title).findViewById(R.id.more).performClick();
        Host.idle();
        ListView menu = Host.popupMenu();
        // Items are matched by title, not by position, so the test does not depend on the menu's
        // order; an item that is not found fails the test.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(item)) {
                menu.performItemClick(null, i, i);
                Host.idle();
                return;
            }
        }
        fail("no popup item " + item);
    }

    private void tab(int i) {
        MainActivity.tabLayout.getTabAt(i).select();
        Host.idle();
    }

    private int count(Uri uri, String where, String... args) {
        Cursor c = app.getContentResolver().query(uri, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private String current() {
        // The current song is read back from stored state, not from the visible screen.
        return Constant.getcurrentsong(app).getTitle();
    }

    @Test
    public void playNextAndQueueDecideWhatPlaysWhenTheSongEnds() {
        popup(R.id.recycleview_track, "Highway Ten", "Play");
        assertEquals("Highway Ten", current());
        MediaPlayer before = MainActivity.mp;
        popup(R.id.recycleview_track, "Blue Paper", "Play Next");
        // Only one song can wait in Play Next; a second request is refused with this toast, so
        // City Nights never plays.
        popup(R.id.recycleview_track, "City Nights", "Play Next");
        assertEquals("One Song Already in Play Next", ShadowToast.getTextOfLatestToast());
        popup(R.id.recycleview_track, "Golden Hour", "Add to Queue");

        // First completion: Play Next outranks the queue, so Blue Paper plays, and the old player
        // is released, which leaves it in the END state.
        shadowOf(MainActivity.mp).invokeCompletionListener();
        assertEquals("Blue Paper", current());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        assertTrue(MainActivity.moreplaynext.isEmpty());
        // Second completion: the queue gives Golden Hour and is then empty.
        shadowOf(MainActivity.mp).invokeCompletionListener();
        assertEquals("Golden Hour", current());
        assertTrue(MainActivity.queue.isEmpty());
        // Then the list goes on after the song that was playing before.
        shadowOf(MainActivity.mp).invokeCompletionListener();
        // Third completion: with both lists empty, play goes on from index 4, Highway Ten, to
        // index 5, Long Drive.
        assertEquals("Long Drive", current());
        assertTrue(MainActivity.mp.isPlaying());
    }

    @Test
    public void popupSharesSetsRingtoneAndDeletesConfirmed() {
        String path = new File(android.os.Environment.getExternalStorageDirectory(), "Download/city_nights.mp3").getAbsolutePath();
        popup(R.id.recycleview_track, "City Nights", "Share");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Cursor shared = app.getContentResolver().query((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null);
        assertTrue(shared.moveToFirst());
        assertEquals("city_nights.mp3", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The shared row reports the real file's byte size, which ties it to the file on disk.
        assertEquals(new File(path).length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        shared.close();
        // The read grant lets the receiving app open the content URI it is sent.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Without the grant to write settings, set as ringtone only asks for it.
        Host.canWriteSettings(false);
        popup(R.id.recycleview_track, "City Nights", "Set as Ringtone");
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        Host.canWriteSettings(true);
        popup(R.id.recycleview_track, "City Nights", "Set as Ringtone");
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        popup(R.id.recycleview_track, "City Nights", "Delete");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Negative leaves the file in place; only the positive button deletes.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(path).exists());
        popup(R.id.recycleview_track, "City Nights", "Delete");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(new File(path).exists());
        // A confirmed delete removes the file, its media row, its Tracks row and its entry in the
        // stored song list: 7 becomes 6.
        assertEquals(0, count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", path));
        assertNull(Host.row(main.findViewById(R.id.recycleview_track), "City Nights"));
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.recycleview_track)).getAdapter().getItemCount());
        assertEquals(6, Constant.getStoreSonglist(app).size());
    }

    /** "playlist:title" of every MUSICPLAYER_PLAY row. */
    private String stored() {
        // A null second argument reads every row of the table.
        Cursor c = new DBPlaylist(app).selectAll("MUSICPLAYER_PLAY", null);
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) {
            out.add(c.getString(c.getColumnIndex("MUSIC_PLAYLIST")) + ":" + c.getString(c.getColumnIndex("TITLE")));
        }
        c.close();
        return out.toString();
    }

    private void pickPlaylist(String title, String playlist) {
        popup(R.id.recycleview_track, title, "Add to Playlist");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.row(dialog.findViewById(R.id.rv_Playlist_dialog), playlist).performClick();
        Host.idle();
        // Tapping a playlist row closes the picker dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addToPlaylistDialogCreatesAddsAndRefusesTheSameSongTwice() {
        pickPlaylist("After Rain", "New Playlist");
        android.support.v7.app.AlertDialog name = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) name.findViewById(R.id.custom)).getChildAt(0)).setText("Evening");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Naming a new playlist also adds the song that opened the dialog.
        assertEquals("[Evening:After Rain]", stored());

        pickPlaylist("Blue Paper", "Evening");
        assertEquals("Add in Playlist", ShadowToast.getTextOfLatestToast());
        // Duplicates are checked by playlist and song, so the table is left unchanged.
        pickPlaylist("After Rain", "Evening");
        assertEquals("Already in Playlist", ShadowToast.getTextOfLatestToast());
        assertEquals("[Evening:After Rain, Evening:Blue Paper]", stored());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void artistTabCountsAlbumsAndOpensThatArtistsSongs() throws Exception {
        // Adds a fourth Anna Vale song on a second album, Evening Sky, then starts a new main
        // screen so its lists include it.
        Host.addSong("Music/Evening/last_light.mp3|Last Light|Anna Vale|Evening Sky|150000|1546560000");
        main = Host.start().get();
        tab(1);
        View lanterns = Host.row(main.findViewById(R.id.artist_recycleview), "The Lanterns");
        assertEquals("2 Song | 1 Album", text(lanterns, R.id.tv_song) + " | " + text(lanterns, R.id.tv_album));
        View anna = Host.row(main.findViewById(R.id.artist_recycleview), "Anna Vale");
        assertEquals("4 Song | 2 Album", text(anna, R.id.tv_song) + " | " + text(anna, R.id.tv_album));
        anna.performClick();
        Host.idle();
        assertTrue(MainActivity.back);
        View shown = main.getSupportFragmentManager().findFragmentByTag("fragment_Artist_list").getView();
        assertEquals("Anna Vale", text(shown, R.id.tv_artist_name));
        assertEquals("4 Song | 2 Album", text(shown, R.id.tv_song) + " | " + text(shown, R.id.tv_album));
        // The artist's list is in this order, not in title order.
        assertEquals("[River Song, Golden Hour, Blue Paper, Last Light]", titles(main.findViewById(R.id.artist_wise_list)).toString());
        // An album opened meanwhile in the next tab keeps to its own list.
        tab(2);
        // Opening an album from the next tab must not change the artist list that is already open;
        // the tap below still finds its rows.
        Host.row(main.findViewById(R.id.recycleview), "Open Road").performClick();
        Host.idle();
        tab(1);

        Host.row(main.findViewById(R.id.artist_wise_list), "Golden Hour").findViewById(R.id.ll_main).performClick();
        assertEquals("Golden Hour", current());
        assertTrue(MainActivity.mp.isPlaying());
    }

    @Test
    public void albumTabInGridAndListOpensThatAlbumsSongs() {
        for (String view : new String[]{"GRID", "LIST"}) {
            // The album view is read when the main screen starts, so each mode gets its own new
            // screen.
            PrefUtils.setalbumview(app, view);
            main = Host.start().get();
            tab(2);
            RecyclerView albums = main.findViewById(R.id.recycleview);
            assertEquals(view, albums.getLayoutManager() instanceof GridLayoutManager ? "GRID" : "LIST");
            Host.row(albums, "Open Road").performClick();
            Host.idle();
            View shown = main.getSupportFragmentManager().findFragmentByTag("fragment_Album_list").getView();
            assertEquals("Open Road", ((TextView) shown.findViewById(R.id.tv_album)).getText().toString());
            assertEquals("2 Song", ((TextView) shown.findViewById(R.id.tv_song)).getText().toString());
            assertEquals("[Long Drive, Highway Ten]", titles(shown.findViewById(R.id.album_wise_list)).toString());
        }
    }

    @Test
    public void playlistTabRecentFavouritesAndDeletingAPlaylist() {
        DBPlaylist playlists = new DBPlaylist(app);
        ArrayList<song> songs = Constant.getStoreSonglist(app);
        // Gym holds After Rain and Blue Paper; Chill holds City Nights.
        playlists.insert("MUSICPLAYER_PLAY", songs.get(0), "Gym");
        playlists.insert("MUSICPLAYER_PLAY", songs.get(1), "Gym");
        playlists.insert("MUSICPLAYER_PLAY", songs.get(2), "Chill");
        assertEquals(3, playlists.selectAll("MUSICPLAYER_PLAY", null).getCount());
        // A heart in the player stores the song so.
        new DBFavorite(app).insert(songs.get(3));

        tab(3);
        Host.row(main.findViewById(R.id.playlist_recyclerview), "Gym").findViewById(R.id.play_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Deleting Gym removes both of its rows and leaves Chill alone.
        assertEquals("[Chill:City Nights]", stored());
        assertNull(Host.row(main.findViewById(R.id.playlist_recyclerview), "Gym"));
        assertNotNull(Host.row(main.findViewById(R.id.playlist_recyclerview), "Chill"));

        main.findViewById(R.id.ll_last_add).performClick();
        Host.idle();
        // Only the first six laid-out rows are compared.
        assertEquals("[After Rain, City Nights, Highway Ten, Long Drive, Blue Paper, Golden Hour]",
                titles(main.findViewById(R.id.last_add_recyclerview)).subList(0, 6).toString());

        // Back returns from the recent list to the Playlist page, where the favourites entry can
        // be tapped.
        main.onBackPressed();
        Host.idle();
        main.findViewById(R.id.ll_fav_add).performClick();
        Host.idle();
        assertEquals("[Golden Hour]", titles(main.findViewById(R.id.fav_add_recyclerview)).toString());

        // An app update with a higher database version starts the tables anew.
        DatabaseHelper helper = new DatabaseHelper(app);
        // An upgrade to any higher version empties the playlist table.
        helper.onUpgrade(helper.getWritableDatabase(), DBFile.DATABASE_VERSION, DBFile.DATABASE_VERSION + 1);
        assertEquals("[]", stored());
    }
}
