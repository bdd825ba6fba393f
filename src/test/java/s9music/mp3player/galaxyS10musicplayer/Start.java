package s9music.mp3player.galaxyS10musicplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;

import static org.junit.Assert.assertNotNull;

/**
 * The start command: fills the library from the songs file named by -Dsongs (default
 * stubs/songs.txt), runs the launcher and prints what the main screen shows.
 * mvn -q test -Dtest=Start -Dsongs=stubs/songs.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String songs = System.getProperty("songs", Host.DEFAULT_SONGS);
        Host.installProviders();
        int count = Host.addSongs(songs).size();
        // Granted before the launcher starts, so the splash reads the library instead of asking
        // for storage.
        Host.grantStorage();
        ActivityController<MainActivity> main = Host.start();
        assertNotNull("the launcher opened no screen", main);
        // The count is of songs added from the file, not of rows shown.
        System.out.println(count + " songs from " + songs);
        System.out.print(Host.screen(main.get()));
    }
}
