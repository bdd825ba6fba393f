/*
 * Starts the app over the default songs and drives two screens through Host's screen dump and row
 * lookup. The Folder tab lists folders with song counts and opens one into its songs. The
 * Playlists tab shows playlists built through each Tracks row's popup and dialog, plays from them
 * and removes songs. Each check reads the screen again after idling the main looper. The last
 * check reads the playlist table directly.
 */
package s9music.mp3player.galaxyS10musicplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.PlaySongActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Folder tab and one saved playlist's songs.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderPlaylistTest {

    /**
     * A fresh main screen for each test, made in setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Providers come first because addSongs inserts into the media provider. Storage is
        // granted before start so the launcher goes on to the main screen.
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
        main = Host.start().get();
    }

    @Test
    public void folderTabGroupsSongsAndOpensOne() {
        // Index 4 is the Folder tab; each folder row reads "name | n Songs".
        MainActivity.tabLayout.getTabAt(4).select();
        String folders = Host.screen(main);
        assertTrue(folders, folders.contains("Morning | 3 Songs\n") && folders.contains("Road | 2 Songs\n")
                && folders.contains("Download | 2 Songs\n"));

        // Opening a folder lists only its own songs, and the folder opened is kept in the static
        // tempMusicFolder.
        row(main.findViewById(R.id.folder_recyclerview), "Road").performClick();
        String road = Host.screen(main);
        assertTrue(road, road.contains("Road\n2 Songs\n") && road.contains("Long Drive") && road.contains("Highway Ten"));
        assertFalse(road, road.contains("River Song"));
        assertEquals("Road", MainActivity.tempMusicFolder.getFolderName());

        // Back leaves the folder's songs and shows the folder list again.
        main.onBackPressed();
        String back = Host.screen(main);
        assertTrue(back, back.contains("Road | 2 Songs") && !back.contains("Long Drive"));
    }

    @Test
    public void playlistMadeInDialogShowsPlaysAndLosesRemovedSong() {
        // The first call creates Road Trip and the second creates Mix, both through the name
        // dialog. The third finds Mix in the dialog and adds to it, giving one and two songs.
        addToPlaylist("After Rain", "Road Trip");
        addToPlaylist("After Rain", "Mix");
        addToPlaylist("Blue Paper", "Mix");

        MainActivity.tabLayout.getTabAt(3).select();
        String lists = Host.screen(main);
        assertTrue(lists, lists.contains("Road Trip | 1 Song\n") && lists.contains("Mix | 2 Song\n"));

        // The click goes to the row's ll_all_playlist view, not the row itself, to open the
        // playlist.
        row(main.findViewById(R.id.playlist_recyclerview), "Mix").findViewById(R.id.ll_all_playlist).performClick();
        String mix = Host.screen(main);
        assertTrue(mix, mix.contains("Mix\n2 Songs\n") && mix.contains("  After Rain | Marco Stone | 3:12\n")
                && mix.contains("  Blue Paper | Anna Vale | 2:56\n"));

        View list = main.findViewById(R.id.playlist_song_recyclerview);
        // Tapping a song starts it and opens PlaySongActivity.
        row(list, "Blue Paper").performClick();
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals("Blue Paper", Constant.getcurrentsong(main).getTitle());
        assertEquals(PlaySongActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Removing After Rain from Mix leaves the same title in Road Trip, as the stored rows
        // show.
        row(list, "After Rain").findViewById(R.id.play_remove).performClick();
        mix = Host.screen(main);
        assertTrue(mix, mix.contains("Mix\n1 Song\n") && !mix.contains("After Rain"));
        assertEquals("[Road Trip:After Rain, Mix:Blue Paper]", stored().toString());
    }

    /** Song popup "Add to Playlist" on a Tracks row, then the playlist (a new one when not there yet). */
    private void addToPlaylist(String title, String playlist) {
        // The Tracks tab is selected first because the popup is reached from its rows.
        MainActivity.tabLayout.getTabAt(0).select();
        // Each idle lets the list bind its rows, the popup show and the dialog appear before they
        // are looked up.
        Host.idle();
        row(main.findViewById(R.id.recycleview_track), title).findViewById(R.id.more).performClick();
        Host.idle();
        ListView menu = Host.popupMenu();
        // Position 3 of the popup's list is Add to Playlist.
        menu.performItemClick(null, 3, 0);
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View existing = row(dialog.findViewById(R.id.rv_Playlist_dialog), playlist);
        // A playlist already listed is simply clicked. Otherwise the New Playlist row opens an
        // AlertDialog whose text field gets the name before OK.
        if (existing != null) {
            existing.performClick();
            return;
        }
        row(dialog.findViewById(R.id.rv_Playlist_dialog), "New Playlist").performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        Host.first(name.getWindow().getDecorView(), EditText.class).setText(playlist);
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /** "playlist:title" of every MUSICPLAYER_PLAY row. */
    private List<String> stored() {
        List<String> rows = new ArrayList<>();
        // With no selection, rows come back in the table's order, which the expected list in the
        // test relies on.
        Cursor c = new DBPlaylist(main).selectAll("MUSICPLAYER_PLAY", null);
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndex("MUSIC_PLAYLIST")) + ":" + c.getString(c.getColumnIndex("TITLE")));
        }
        return rows;
    }

    /** The row of a list that shows the text, or null, once what is due has run. */
    private static View row(View list, String text) {
        // Idling first lets pending binding and layout run, so the row being looked for exists.
        Host.idle();
        return Host.row(list, text);
    }
}
