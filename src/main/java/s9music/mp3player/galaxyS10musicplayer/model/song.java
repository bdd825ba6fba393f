package s9music.mp3player.galaxyS10musicplayer.model;

import java.io.Serializable;

/**
 * One track of the library. Travels in fragment Bundles and is stored as JSON through Gson, so it
 * holds plain fields only. playpath is the playlist name for rows read from MUSICPLAYER_PLAY, and
 * adddate the library's date added (null for favourites).
 */
public class song implements Serializable {

    private long id;
    private String path;
    private String title;
    private String artist;
    private long duration;
    private String album;
    private long albumArt;
    private String playpath;
    /**
     * Integer rather than int, so a missing date stays null instead of becoming 0.
     */
    private Integer adddate;

    /**
     * Lets Gson create instances. Fields keep their defaults, 0 or null, until they are filled.
     */
    public song() {
    }

    /**
     * Every field is set here; id and adddate have no setters, so only this constructor or
     * deserialisation sets them.
     */
    public song(long id, String path, String title, String artist, long duration, String album, long albumArt, String playpath, Integer adddate) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.album = album;
        this.albumArt = albumArt;
        this.playpath = playpath;
        this.adddate = adddate;
    }

    public long getID() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(long albumArt) {
        this.albumArt = albumArt;
    }

    public String getPlaypath() {
        return playpath;
    }

    public Integer getAdddate() {
        return adddate;
    }
}
