/*
 * Opens musicplayer.db through SQLiteOpenHelper, creating both song tables the first time the file
 * is opened and rebuilding them, with all their rows lost, when DATABASE_VERSION rises.
 */
package s9music.mp3player.galaxyS10musicplayer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, DBFile.DATABASE_NAME, null, DBFile.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is new, and nothing else here creates the tables.
        sqLiteDatabase.execSQL(DBFile.MUSICINFO.CREATE_TABLE);
        sqLiteDatabase.execSQL(DBFile.MUSICINFO.CREATE_TABLE_PLAYLIST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The tables are dropped first, so CREATE TABLE does not fail on existing ones.
        sqLiteDatabase.execSQL(DBFile.MUSICINFO.DELETE_TABLE);
        sqLiteDatabase.execSQL(DBFile.MUSICINFO.DELETE_TABLE_PLAY);
        onCreate(sqLiteDatabase);
    }
}
