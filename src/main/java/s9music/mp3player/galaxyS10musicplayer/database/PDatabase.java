/*
 * Declares the operations DBPlaylist implements; insert takes a song directly rather than T, along
 * with two strings.
 */
package s9music.mp3player.galaxyS10musicplayer.database;

import android.database.Cursor;

import s9music.mp3player.galaxyS10musicplayer.model.song;

public interface PDatabase<T> {
    long insert(String playlist, song entity, String where);
    int updateById(T entity, String clause, String... where) throws Exception;

    int deleteById(String table, String clause, String... where);
    Cursor selectAll(String table, String order);
}
