/*
 * Lists the songs saved as favourites in a themed list, reading them from DBFavorite each time the
 * view is created. A row tap starts playback through Constant.playsong and opens PlaySongActivity.
 * Each row's overflow menu offers queue, playlist, play, play-next, ringtone, share and delete.
 * Songs rebuilt from the database carry a null play path and a null date added, so those nulls
 * reach the queue, play-next and playback calls. The handlers write to MainActivity's static
 * lists, read TracksFragment's static adapter, and depend on onCreateView having set this screen's
 * adapter and playlist database.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.CustomAdapter;
import s9music.mp3player.galaxyS10musicplayer.database.DBFavorite;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.PlaySongActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

public class fragment_fav_list extends Fragment implements CustomAdapter.OnItemClickListener {

    CustomAdapter customAdapter_fav;
    private RecyclerView fav_add_recyclerview;
    private static ArrayList<song> list;
    private DBFavorite dbFavorite;
    private ArrayList<song> songList;
    DBPlaylist dbPlaylist;
    /**
     * Public and static so other classes can reach it. It is replaced on each onCreateView, so it
     * always refers to the latest view.
     */
    public static FrameLayout fav_lay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fav_list, container, false);

        dbPlaylist = new DBPlaylist(getContext());

        fav_add_recyclerview = view.findViewById(R.id.fav_add_recyclerview);

        fav_lay = view.findViewById(R.id.fav_lay);
        Drawable gd;
        // The preferences hold a drawable resource id for the theme. setBackground exists only
        // from API 16, so older devices keep the layout's default background.
        gd = getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fav_lay.setBackground(gd);
        }
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        fav_add_recyclerview.setLayoutManager(llm);

        // A new list is built on every view creation, so the screen shows the table as it was
        // then. Later changes appear only after the view is rebuilt.
        songList = new ArrayList<>();

        dbFavorite = new DBFavorite(getContext());
        // selectAll is given the table name and a null second argument, and each returned row
        // becomes one song.
        Cursor cursor = dbFavorite.selectAll("MUSICPLAYER", null);

        // This count check is needed because the do-while reads a row before it tests moveToNext.
        // On an empty cursor the loop would read with no current row and throw.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                // Columns are looked up by name on each row. A name that is missing gives -1, and
                // the getter then throws.
                long id = cursor.getLong(cursor.getColumnIndex("ID"));
                String path = cursor.getString(cursor.getColumnIndex("PATH"));
                String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                String artist = cursor.getString(cursor.getColumnIndex("ARTIST"));
                long duration = cursor.getLong(cursor.getColumnIndex("DURATION"));
                String album = cursor.getString(cursor.getColumnIndex("ALBUM"));
                long albumart = cursor.getLong(cursor.getColumnIndex("ALBUMART"));

                // The table has no play path or date added, so both fields are null for every
                // favourite.
                songList.add(new song(id, path, title, artist, duration, album, albumart, null, null));
            } while (cursor.moveToNext());
        }
        // Closed only after every row has been copied into songList, since the song objects hold
        // plain values and not the cursor.
        cursor.close();

        // The "fav_list" string is passed through to the adapter unchanged. Registering this
        // fragment sends row taps to onSongclick and menu taps to onpopupclick.
        customAdapter_fav = new CustomAdapter(getContext(), songList, false, "fav_list");

        fav_add_recyclerview.setAdapter(customAdapter_fav);

        customAdapter_fav.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onSongclick(View view, song s, int position) {

        // Plays from the activity's stored song list at the tapped position, passing the
        // favourites list too. setgif runs on the tracks tab's static adapter, which must already
        // be assigned, and on this one. The player then opens with request code 100.
        Constant.playsong(Constant.getStoreSonglist(getActivity()), position, getContext(), songList);
        TracksFragment.customAdapter.setgif();
        customAdapter_fav.setgif();
        Intent intent = new Intent(getContext(), PlaySongActivity.class);
        startActivityForResult(intent, 100);

    }

    @Override
    public void onpopupclick(View view, final ArrayList<song> songs, final int position) {

        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.tv_add_to_Queue:
                        // Queues a new song copied from all nine fields, so for favourites the
                        // play path and date added are null.
                        MainActivity.queue.add(new song(songs.get(position).getID(),
                                songs.get(position).getPath(),
                                songs.get(position).getTitle(),
                                songs.get(position).getArtist(),
                                songs.get(position).getDuration(),
                                songs.get(position).getAlbum(),
                                songs.get(position).getAlbumArt(),
                                songs.get(position).getPlaypath(),
                                songs.get(position).getAdddate()));
                        break;
                    case R.id.tv_add_to_playlist:
                        Constant.playmore(songs, position, dbPlaylist, getContext());
                        break;
                    case R.id.tv_more_play:
                        // Unlike a row tap, this plays from the list the adapter passed in rather
                        // than the activity's stored list.
                        Constant.playsong(songs, position, getContext(), songList);
                        TracksFragment.customAdapter.setgif();
                        customAdapter_fav.setgif();
                        break;
                    case R.id.tv_playnext:

                        // Play-next accepts one song through this menu. If the list already has an
                        // entry, only a toast is shown.
                        if (MainActivity.moreplaynext.size() > 0) {

                            Toast.makeText(getContext(), "One Song Already in Play Next", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            MainActivity.moreplaynext.add(new song(songs.get(position).getID(),
                                    songs.get(position).getPath(),
                                    songs.get(position).getTitle(),
                                    songs.get(position).getArtist(),
                                    songs.get(position).getDuration(),
                                    songs.get(position).getAlbum(),
                                    songs.get(position).getAlbumArt(),
                                    songs.get(position).getPlaypath(),
                                    songs.get(position).getAdddate()));
                        }

                        break;
                    case R.id.tv_setas_ring:
                        Constant.set_ring(getContext(), songs, position);
                        break;
                    case R.id.tv_share:
                        Constant.share_audio(getContext(), songs, position);
                        break;
                    case R.id.tv_delete:
                        // The file is resolved from the path before the dialog opens, so
                        // confirming removes the song that was chosen.
                        final String path = songs.get(position).getPath();
                        final File file = new File(path);
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Delete Song");
                        alertDialog.setMessage("Are You Sure to Delete Song?");
                        alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the file, then drops the row at the captured position.
                                // Unlike the artist screen, an emptied list leaves the pager as it
                                // is.
                                PlaySongActivity.delete(getContext(), file);
                                customAdapter_fav.delItems(position);
                            }
                        });
                        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        break;
                }
                // Returns false for every entry, reporting the click as not consumed.
                return false;
            }
        });
        popup.inflate(R.menu.more_popup);
        popup.show();
    }
}
