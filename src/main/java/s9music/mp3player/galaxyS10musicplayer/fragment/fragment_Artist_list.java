/*
 * Shows one artist's songs in a themed list. The artist name and the song list come from the
 * fragment arguments, and a header shows the name's initial, an album count and a song count. A
 * row tap starts playback through Constant.playsong and opens PlaySongActivity. Each row's
 * overflow menu can queue, add to a playlist, play, set play-next, set as ringtone, share or
 * delete the song. State is shared through static fields: MainActivity's back flag, queue,
 * play-next list and pager, the tracks tab's adapter, and this class's public layout. onCreateView
 * must run before any click, since it sets the adapter and playlist database that both handlers
 * use.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.CustomAdapter;
import s9music.mp3player.galaxyS10musicplayer.adapter.PagerAdapter;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.PlaySongActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Implements CustomAdapter.OnItemClickListener so the adapter built in onCreateView can hand row
 * taps and overflow taps back to this fragment.
 */
public class fragment_Artist_list extends Fragment implements CustomAdapter.OnItemClickListener {

    CustomAdapter customAdapter_artist;
    private RecyclerView artist_wise_list;
    private ArrayList<song> songList;
    private TextView tv_artist_name, tv_album, tv_song, tv_artist_img;
    /**
     * Public and static so other classes can reach it, and reassigned on every onCreateView, so it
     * always refers to the most recently created view of this screen.
     */
    public static RelativeLayout layout_artist_list;
    DBPlaylist dbPlaylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments are required: a null bundle throws, "Artist" must hold the display name,
        // and "Song" must hold a serialized ArrayList of song, which is cast without a check.
        Bundle bundle = getArguments();
        String s = bundle.getString("Artist");
        songList = (ArrayList<song>) bundle.getSerializable("Song");

        View view = inflater.inflate(R.layout.fragment_artist_list, container, false);

        dbPlaylist = new DBPlaylist(getContext());

        // Raises MainActivity's static back flag each time this view is built, not once per
        // fragment instance.
        MainActivity.back = true;

        layout_artist_list = view.findViewById(R.id.layout_artist_list);
        Drawable gd;
        // The preferences hold a drawable resource id for the theme. View.setBackground exists
        // only from API 16, so older devices keep the layout's own background.
        gd = getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout_artist_list.setBackground(gd);
        }
        tv_artist_img = view.findViewById(R.id.tv_artist_img);
        tv_artist_name = view.findViewById(R.id.tv_artist_name);
        tv_album = view.findViewById(R.id.tv_album);
        tv_song = view.findViewById(R.id.tv_song);

        artist_wise_list = view.findViewById(R.id.artist_wise_list);

        // Skip a leading "<" (e.g. "<unknown>") for the initial letter
        char ch = s.charAt(0);
        if (String.valueOf(ch).equals("<")) {

            ch = s.charAt(1);
        }
        tv_artist_img.setText(String.valueOf(ch));

        tv_artist_name.setText(s);

        // Both counts come from the same argument list: albumsize works out the album figure, and
        // the song figure is the list length, so 12 songs read "12 Song".
        tv_album.setText(Constant.albumsize(songList) + " Album");
        tv_song.setText(songList.size() + " Song");

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        artist_wise_list.setLayoutManager(llm);

        // The "Artist" string is passed through to the adapter unchanged. Registering this
        // fragment sends row taps to onSongclick and menu taps to onpopupclick.
        customAdapter_artist = new CustomAdapter(getContext(), songList, false, "Artist");

        artist_wise_list.setAdapter(customAdapter_artist);

        customAdapter_artist.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onSongclick(View view, song s, int position) {

        // Plays from the activity's stored song list at the tapped position, passing this artist's
        // list as well. setgif is then called on the tracks tab's static adapter and on this one,
        // so TracksFragment.customAdapter must already be assigned or this throws. The player
        // opens with request code 100.
        Constant.playsong(Constant.getStoreSonglist(getActivity()), position, getContext(), songList);
        TracksFragment.customAdapter.setgif();
        customAdapter_artist.setgif();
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
                        // Adds a new song object built from all nine fields of the chosen entry,
                        // not the list's own instance.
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
                        customAdapter_artist.setgif();
                        break;
                    case R.id.tv_playnext:

                        // Through this menu, play-next holds at most one song. A second request
                        // only shows a toast and leaves the list unchanged.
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
                        // The path is read when the menu entry is chosen, so confirming deletes
                        // that file even if the list changes while the dialog is open.
                        final String path = songs.get(position).getPath();
                        final File file = new File(path);
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Delete Song");
                        alertDialog.setMessage("Are You Sure to Delete Song?");
                        alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the file first, then removes the row at the captured
                                // position from the adapter.
                                PlaySongActivity.delete(getContext(), file);
                                customAdapter_artist.delItems(position);
                                // When the passed list is empty after the removal, the main view
                                // pager gets a new PagerAdapter, built with the current tab count
                                // and the activity's fragment manager.
                                if (songs.size() == 0)
                                {
                                    MainActivity.adapter = new PagerAdapter
                                            (getActivity().getSupportFragmentManager(), MainActivity.tabLayout.getTabCount(), getContext());
                                    MainActivity.viewPager.setAdapter(MainActivity.adapter);
                                }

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
                // Returns false for every entry, so PopupMenu treats the click as not consumed.
                return false;
            }
        });
        // The entries come from more_popup. The listener is attached before inflating, which works
        // because it only runs when an entry is clicked.
        popup.inflate(R.menu.more_popup);
        popup.show();
    }
}
