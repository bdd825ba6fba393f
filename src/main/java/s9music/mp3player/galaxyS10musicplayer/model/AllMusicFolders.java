package s9music.mp3player.galaxyS10musicplayer.model;

import java.util.ArrayList;

/**
 * Every folder of the library, filled by Constant.AllSongList.
 */
public class AllMusicFolders {

    /**
     * The getter returns this list itself, so callers fill it in place.
     */
    private ArrayList<MusicFolder> musicFolders = new ArrayList<MusicFolder>();

    public ArrayList<MusicFolder> getMusicFolders() {
        return musicFolders;
    }
}
