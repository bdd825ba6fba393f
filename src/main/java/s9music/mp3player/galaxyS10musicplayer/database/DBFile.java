/*
 * Holds the database name, the version and the SQL text for two tables; DatabaseHelper builds the
 * schema from it, and the DAO classes take their table and column names from it. Both tables share
 * the same song columns, and the play table adds a MUSIC_PLAYLIST text column.
 */
package s9music.mp3player.galaxyS10musicplayer.database;

import android.provider.BaseColumns;

public class DBFile {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and recreates both
     * tables.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "musicplayer.db";

    /**
     * The constructor is private, so the class serves only as a holder of constants.
     */
    private DBFile() {

    }

    public static abstract class MUSICINFO implements BaseColumns {

        //table for music play
        public static final String TABLE_NAME = "MUSICPLAYER";
        public static final String MUSIC_ID = "ID";
        public static final String MUSIC_PATH = "PATH";
        public static final String MUSIC_TITLE = "TITLE";
        public static final String MUSIC_ARTIST = "ARTIST";
        public static final String MUSIC_DURATION = "DURATION";
        public static final String MUSIC_ALBUM = "ALBUM";
        public static final String MUSIC_ALBUMART = "ALBUMART";

        /**
         * SQLite generates ID; duration and album art are declared NUMBER, which SQLite gives
         * numeric affinity.
         */
        public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
                MUSIC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                MUSIC_PATH + " TEXT," + MUSIC_TITLE + " TEXT," + MUSIC_ARTIST + " TEXT," +
                MUSIC_DURATION + " NUMBER," + MUSIC_ALBUM + " TEXT," + MUSIC_ALBUMART + " NUMBER" + ")";

        /**
         * IF EXISTS lets the drop run even when the table was never created.
         */
        public static final String DELETE_TABLE = " DROP TABLE IF EXISTS " + TABLE_NAME;

        /**
         * create table for music PlayList
         */
        public static final String TABLE_NAME_PLAY = "MUSICPLAYER_PLAY";
        public static final String MUSIC_PLAYLIST = "MUSIC_PLAYLIST";


        /**
         * Repeats the CREATE_TABLE columns and adds MUSIC_PLAYLIST, so rows for different lists
         * live in one table.
         */
        public static final String CREATE_TABLE_PLAYLIST = "CREATE TABLE " + TABLE_NAME_PLAY + "(" +
                MUSIC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                MUSIC_PLAYLIST + " TEXT," +
                MUSIC_PATH + " TEXT," + MUSIC_TITLE + " TEXT," + MUSIC_ARTIST + " TEXT," +
                MUSIC_DURATION + " NUMBER," + MUSIC_ALBUM + " TEXT," + MUSIC_ALBUMART + " NUMBER" + ")";

        public static final String DELETE_TABLE_PLAY = " DROP TABLE IF EXISTS " + TABLE_NAME_PLAY;

    }

}
