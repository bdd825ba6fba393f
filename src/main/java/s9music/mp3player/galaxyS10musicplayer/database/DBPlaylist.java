/*
 * Adds, removes and lists rows of the MUSICPLAYER_PLAY table. Each method fetches the writable
 * database from DatabaseHelper again before using it, because insert closes the helper after
 * writing. SQLiteOpenHelper then reopens the file on the next getWritableDatabase call.
 */
package s9music.mp3player.galaxyS10musicplayer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import s9music.mp3player.galaxyS10musicplayer.model.song;

import static s9music.mp3player.galaxyS10musicplayer.database.DBFile.MUSICINFO.*;

public class DBPlaylist implements PDatabase<song> {
    Context context;
    DatabaseHelper helper;
    SQLiteDatabase database;

    public DBPlaylist(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    @Override
    public long insert(String playlist, song song, String where) {
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MUSIC_PATH, song.getPath());
        values.put(MUSIC_TITLE, song.getTitle());
        values.put(MUSIC_DURATION, song.getDuration());
        values.put(MUSIC_ARTIST, song.getArtist());
        values.put(MUSIC_ALBUM, song.getAlbum());
        values.put(MUSIC_ALBUMART, song.getAlbumArt());
        values.put(MUSIC_PLAYLIST, where);
        database.insert(TABLE_NAME_PLAY, null, values);
        // The other methods reopen it the same way.
        helper.close();
        return 1;
    }

    @Override
    public int updateById(song song, String clause, String... where) throws Exception {

        return 0;
    }

    @Override
    public int deleteById(String table, String clause, String... where) {
        database = helper.getWritableDatabase();
        return database.delete(table, clause, where);
    }

    @Override
    public Cursor selectAll(String table, String order) {
        String sql = ("select * from  " + TABLE_NAME_PLAY);
        database = helper.getWritableDatabase();
        // The query has no filter, so the cursor holds the rows of every list; the caller must
        // close it.
        Cursor cursor = database.rawQuery(sql, null);
        return cursor;
    }
}
