/*
 * Stores songs as rows of the MUSICPLAYER table and reads them back through one writable
 * SQLiteDatabase, which DatabaseHelper opens in the constructor and every method shares. insert
 * copies each song field into its own column. The list form of selectAll rebuilds songs that carry
 * only their path, while the cursor form hands raw rows to the caller.
 */
package s9music.mp3player.galaxyS10musicplayer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import s9music.mp3player.galaxyS10musicplayer.model.song;

import static s9music.mp3player.galaxyS10musicplayer.database.DBFile.MUSICINFO.*;

public class DBFavorite implements IDatabase<song> {
    Context context;
    DatabaseHelper helper;
    SQLiteDatabase database;

    /**
     * Getting the writable database here creates musicplayer.db and both tables on first use,
     * through DatabaseHelper.onCreate.
     */
    public DBFavorite(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }


    @Override
    public long insert(song song) {
        ContentValues values = new ContentValues();
        values.put(MUSIC_PATH, song.getPath());
        values.put(MUSIC_ALBUM, song.getAlbum());
        values.put(MUSIC_ALBUMART, song.getAlbumArt());
        values.put(MUSIC_ARTIST, song.getArtist());
        values.put(MUSIC_DURATION, song.getDuration());
        values.put(MUSIC_TITLE, song.getTitle());
        // Returns the new row ID, or -1 when SQLite rejects the row; ID comes from AUTOINCREMENT,
        // so inserting the same song twice gives two rows.
        return database.insert(TABLE_NAME, null, values);
    }

    /**
     * With raw true, sql is a whole statement and where is ignored; otherwise sql is a WHERE
     * clause whose ? marks take the where values in order, e.g. (false, "PATH=?", "/a.mp3")
     * selects rows with that path.
     */
    public ArrayList<song> selectAll(Boolean raw, String sql, String... where) {
        Cursor cursor;
        ArrayList<song> list = new ArrayList<>();
        if (raw) {
            cursor = database.rawQuery(sql, null);
        } else {
            cursor = database.query(TABLE_NAME, null, sql, where, null, null, null, null);
        }
        while (cursor.moveToNext()) {
            song item = new song();
            // Only PATH is read back, so the other song fields keep their defaults, and a NULL
            // path becomes the text "null" through String.valueOf.
            item.setPath(String.valueOf(cursor.getString(cursor.getColumnIndex(DBFile.MUSICINFO.MUSIC_PATH))));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    @Override
    public int updateById(song song, String clause, String... where) throws Exception {

        return 0;
    }

    @Override
    public int deleteById(String table, String clause, String... where) {
        return database.delete(table, clause, where);
    }

    @Override
    public Cursor selectAll(String table, String order) {
        String sql = ("select * from  " + DBFile.MUSICINFO.TABLE_NAME);
        // The caller owns the returned cursor and must close it.
        Cursor cursor = database.rawQuery(sql, null);
        return cursor;
    }


}
