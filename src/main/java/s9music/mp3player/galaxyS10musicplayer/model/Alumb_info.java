package s9music.mp3player.galaxyS10musicplayer.model;

import java.util.ArrayList;

/**
 * One album row: its name and the songs grouped under it.
 */
public class Alumb_info {

    private String name;
    /**
     * Starts empty rather than null. getList returns this list itself, so adding to it changes
     * this album.
     */
    private ArrayList<song> list = new ArrayList<song>();

    public Alumb_info(String name) {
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
