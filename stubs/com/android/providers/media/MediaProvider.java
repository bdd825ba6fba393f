// Stand-in for the device's media library (the "media" content provider of a phone): the audio
// rows the app reads and writes, kept in SQLite, one table per volume ("external", "internal").
// Serves content://media/<volume>/audio/media[/<id>] and content://media/<volume>/file[/<id>].
// As on a phone, deleting rows also deletes their files. There is no album art: openFile throws.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MediaProvider extends ContentProvider {

    private static final int MEDIA = 1;
    private static final int MEDIA_ID = 2;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", MEDIA);
        MATCHER.addURI("media", "*/audio/media/#", MEDIA_ID);
        MATCHER.addURI("media", "*/file", MEDIA);
        MATCHER.addURI("media", "*/file/#", MEDIA_ID);
    }

    private SQLiteOpenHelper helper;

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "media.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : new String[]{"external", "internal"}) {
                // is_music defaults to 1: a row is music unless its inserter says otherwise.
                db.execSQL("CREATE TABLE " + table + " ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "_data TEXT, title TEXT, artist TEXT, album TEXT, album_id INTEGER, "
                        + "duration INTEGER, date_added INTEGER, is_music INTEGER DEFAULT 1, "
                        + "_size INTEGER, mime_type TEXT, is_ringtone INTEGER DEFAULT 0, "
                        + "is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    /** "internal" for the internal volume, "external" for the others (external, external_primary). */
    private static String table(Uri uri) {
        if (MATCHER.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return "internal".equals(uri.getPathSegments().get(0)) ? "internal" : "external";
    }

    /** Narrows the selection to the row whose id ends the uri, if it has one. */
    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) != MEDIA_ID) {
            return selection;
        }
        String id = "_id=" + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? id : id + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        // No change is reported to content observers here, unlike the phone's provider, which
        // notifies them.
        long id = helper.getWritableDatabase().insert(table, null, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        String where = where(uri, selection);
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = db.query(table, new String[]{"_data"}, where, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        int count = db.delete(table, where, selectionArgs);
        for (String path : paths) {
            if (path != null) {
                new File(path).delete();
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri here; the phone's provider returns the MIME type of the rows.
        return null;
    }

    /** No album art (nor any other file) is served. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new FileNotFoundException("No file for " + uri);
    }
}
