package s9music.mp3player.galaxyS10musicplayer.model;

import java.util.ArrayList;

/**
 * A folder of the library, keyed by its directory name, with the songs found in it.
 */
public class MusicFolder {

    private String folderName;
    /**
     * Starts empty. getLocalTracks returns this list itself, so callers add songs through it.
     */
    private ArrayList<song> localTracks = new ArrayList<song>();

    public MusicFolder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<song> getLocalTracks() {
        return localTracks;
    }
}
