/*
 * Plain holder that pairs a playlist name with its songs. The list starts empty, and setList swaps
 * in a different list object instead of copying into the current one.
 */
package s9music.mp3player.galaxyS10musicplayer.model;

import java.util.ArrayList;

/**
 * One playlist row: its name and the songs grouped under it.
 */
public class Playlist_info {

    private String name;
    private ArrayList<song> list = new ArrayList<song>();

    public Playlist_info(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<song> getList() {
        return list;
    }

    public void setList(ArrayList<song> list) {
        this.list = list;
    }
}
