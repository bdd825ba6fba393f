/*
 * Lists the sorted stored songs in a CustomTrackAdapter and responds to its callbacks. Tapping a
 * song opens PlaySongActivity and starts playback through Constant. Each row's popup menu can
 * queue, play, schedule next, add to a playlist, set as ringtone, share or delete that song. The
 * adapter is held in a static field so that other fragments can refresh its playing indicator, and
 * it is replaced each time this view is created. A song leaves the list either through the popup's
 * delete confirmation or through onActivityResult when a result carries a deleteIndex.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.CustomTrackAdapter;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.PlaySongActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

public class TracksFragment extends Fragment implements CustomTrackAdapter.OnItemClickListener {

    /**
     * Tag passed to the adapter along with the song list.
     */
    public static String TRACK="track";

    RecyclerView recyclerView;

    private ArrayList<song> songList;
    DBPlaylist dbPlaylist;
    /**
     * Static and reassigned on each onCreateView, so it refers to the adapter of the most recently
     * created view; fragment_Album_list calls setgif on it.
     */
    public static CustomTrackAdapter customAdapter;
    private TextView not_found;
    boolean forallsonglist=false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_songs, container, false);

        recyclerView=v.findViewById(R.id.recycleview_track);
        not_found=v.findViewById(R.id.not_found);
        dbPlaylist = new DBPlaylist(getContext());

        // The list is shown when PrefUtils.getCurrentSongPlay returns false, and the not-found
        // text when it returns true; the adapter is attached in both cases.
        if (!PrefUtils.getCurrentSongPlay(getContext())) {
            not_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            not_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Kept in a field because playback calls pass this displayed list along with the clicked
        // position.
        songList = Constant.getsortStoreSonglist(getContext());
        customAdapter = new CustomTrackAdapter(getContext(), songList,forallsonglist,TRACK);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(customAdapter);
        customAdapter.setOnItemClickListener(this);

        return v;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10 removes a row; if the deleteIndex extra is missing, row 0 is
        // removed.
        if (resultCode == 10) {
            int sub = data.getIntExtra("deleteIndex", 0);
            customAdapter.delItems(sub);
        }
    }


    @Override
    public void onSongclick(View view, song s, int position) {

        // The player screen is started first. Playback then begins with the stored list, the
        // clicked position and the displayed list.
        startActivity(new Intent(getContext(),PlaySongActivity.class));
        Constant.playsong(Constant.getStoreSonglist(getActivity()),position,getContext(),songList);
    }


    @Override
    public void onpopupclick(View view, final ArrayList<song> songs, final int position) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.tv_add_to_Queue:
                        // A new song is built from all nine fields of the chosen one, so the queue
                        // holds its own object.
                        MainActivity.queue.add(new song(songs.get(position).getID(), songs.get(position).getPath(), songs.get(position).getTitle(), songs.get(position).getArtist(),
                                songs.get(position).getDuration(), songs.get(position).getAlbum(), songs.get(position).getAlbumArt(), songs.get(position).getPlaypath(), songs.get(position).getAdddate()));
                        break;

                    case R.id.tv_more_play:
                        Constant.playsong(songs,position,getContext(),songList);
                        customAdapter.setgif();
                        break;

                    case R.id.tv_playnext:
                        // Play next holds at most one song; while moreplaynext is not empty, a
                        // toast is shown and nothing is added.
                        if (MainActivity.moreplaynext.size() > 0) {
                            Toast.makeText(getContext(), "One Song Already in Play Next", Toast.LENGTH_SHORT).show();

                        } else {
                            MainActivity.moreplaynext.add(new song(songs.get(position).getID(), songs.get(position).getPath(), songs.get(position).getTitle(), songs.get(position).getArtist(),
                                    songs.get(position).getDuration(), songs.get(position).getAlbum(), songs.get(position).getAlbumArt(), songs.get(position).getPlaypath(), songs.get(position).getAdddate()));

                        }
                        break;

                    case R.id.tv_add_to_playlist:
                        Constant.playmore(songs,position,dbPlaylist,getContext());
                        break;

                    case R.id.tv_setas_ring:
                        Constant.set_ring(getContext(),songs,position);
                        break;

                    case R.id.tv_share:
                        Constant.share_audio(getContext(),songs,position);
                        break;

                    case R.id.tv_delete:

                        // The path and file are captured as finals before the dialog, so the
                        // Delete listener can use them after this callback returns.
                        final String path=songs.get(position).getPath();
                        final File file=new File(path);
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Delete Song");
                        alertDialog.setMessage("Are You Sure to Delete Song?");
                        alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The file is deleted first, then the row at position is removed
                                // from the adapter.
                                PlaySongActivity.delete(getContext(),file);
                                customAdapter.delItems(position);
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
                // Returning true reports every menu click as handled, including item ids that no
                // case matches.
                return true;
            }
        });
        // The menu is inflated before show, so the popup has its entries when it appears.
        popup.inflate(R.menu.more_popup);
        popup.show();

    }


}
