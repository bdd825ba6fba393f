/*
 * Declares the storage operations DBFavorite implements for one entity type: insert, two forms of
 * selectAll, and update and delete by SQL clause.
 */
package s9music.mp3player.galaxyS10musicplayer.database;

import android.database.Cursor;

import java.util.List;

public interface IDatabase<T> {
    long insert(T entity);

    List<T> selectAll(Boolean raw, String sql, String... where);

    int updateById(T entity, String clause, String... where) throws Exception;

    int deleteById(String table, String clause, String... where);

    Cursor selectAll(String table, String order);
}
