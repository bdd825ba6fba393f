/*
 * Shows the full song list from Constant.AllSongList, called with the tracks tab's TRACK value and
 * sorted newest first by date added. A row tap starts playback through Constant.playsong and opens
 * PlaySongActivity. The overflow menu offers queue, playlist, play, play-next, ringtone, share and
 * delete. Unlike the artist and favourite screens, taps here call setgif only on this screen's
 * adapter. The handlers depend on onCreateView having set the adapter and playlist database, and
 * they write to MainActivity's static queue and play-next lists.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.Collections;
import java.util.Comparator;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.CustomAdapter;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.PlaySongActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

public class fragment_last_add extends Fragment implements CustomAdapter.OnItemClickListener {

    CustomAdapter customAdapter_last_list;
    private RecyclerView last_add_recyclerview;
    private ArrayList<song> songList;
    DBPlaylist dbPlaylist;

    /**
     * Public and static for access from other classes. It is replaced on every onCreateView, so it
     * refers to the newest view.
     */
    public static FrameLayout fragment_last_lay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_last_add, container, false);

        dbPlaylist = new DBPlaylist(getContext());

        fragment_last_lay = view.findViewById(R.id.fragment_last_lay);
        Drawable gd;
        // The theme is a drawable resource id from preferences. setBackground needs API 16, so
        // below that the layout keeps its own background.
        gd = getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment_last_lay.setBackground(gd);
        }

        last_add_recyclerview = view.findViewById(R.id.last_add_recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        last_add_recyclerview.setLayoutManager(llm);

        // The list is reloaded on each view creation, so songs added since the last build appear
        // when the view is rebuilt.
        songList = Constant.AllSongList(getContext(), TracksFragment.TRACK);

        // The sort works in place and returns the same object, so songList remains one list. No
        // entries are dropped; only the order changes.
        songList = getTopRecentAdded(songList);

        // The "last_add" string is passed through to the adapter unchanged. Registering this
        // fragment routes row and menu taps back here.
        customAdapter_last_list = new CustomAdapter(getContext(), songList, false, "last_add");
        last_add_recyclerview.setAdapter(customAdapter_last_list);

        customAdapter_last_list.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onSongclick(View view, song s, int position) {

        // Plays from the activity's stored song list at the tapped position, passing the sorted
        // list as well. Only this screen's adapter gets setgif. The player then opens with request
        // code 100.
        Constant.playsong(Constant.getStoreSonglist(getActivity()), position, getContext(), songList);
        customAdapter_last_list.setgif();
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
                        // Queues a new song built from all nine fields of the chosen entry, not
                        // the list's own instance.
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
                        // Unlike a row tap, this plays from the list the adapter passed in, not
                        // the activity's stored list.
                        Constant.playsong(songs, position, getContext(), songList);
                        customAdapter_last_list.setgif();
                        break;
                    case R.id.tv_playnext:

                        // Play-next keeps at most one song through this menu. A second request
                        // only shows a toast.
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
                        // The path is taken when the entry is picked, so the dialog deletes that
                        // file whatever happens to the list meanwhile.
                        final String path = songs.get(position).getPath();
                        final File file = new File(path);
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Delete Song");
                        alertDialog.setMessage("Are You Sure to Delete Song?");
                        alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the file, then removes the row at the captured position.
                                // The pager is not rebuilt even if the list becomes empty.
                                PlaySongActivity.delete(getContext(), file);
                                customAdapter_last_list.delItems(position);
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
                // Returns false in every case, so PopupMenu sees the click as not consumed.
                return false;
            }
        });
        popup.inflate(R.menu.more_popup);
        popup.show();
    }

    // Sorts the list in place by date added
    public static ArrayList<song> getTopRecentAdded(ArrayList<song> beanArrayList) {
        // Sorts descending by the date-added value, so the newest additions come first; a song
        // with a null date added throws here.
        Collections.sort(beanArrayList, new Comparator<song>() {
            // v2 is compared against v1, reversing natural order. With date-added values 30, 10
            // and 20, the list ends as 30, 20, 10.
            public int compare(song v1, song v2) {
                return v2.getAdddate().compareTo(v1.getAdddate());
            }
        });
        return beanArrayList;
    }
}
