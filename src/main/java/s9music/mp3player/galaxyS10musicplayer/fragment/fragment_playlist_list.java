/*
 * Reads the playlist name and song list from its arguments and sets the saved theme drawable as
 * the background. The songs are shown through Playlist_CustomAdapter, which reports row taps back
 * to onSongclick with an id string naming the tapped view. Tapping a row hands this list to
 * Constant.playsong and opens PlaySongActivity. Removing a song deletes its database row, updates
 * the adapter, and recomputes the header count from songList.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.Playlist_CustomAdapter;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.PlaySongActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Lists the songs of one saved playlist, passed by PlaylistFragment as "Playlist" (name) and
 * "Song" (the list). A row plays from this list; the remove icon takes the song out of the
 * playlist.
 */
public class fragment_playlist_list extends Fragment implements Playlist_CustomAdapter.OnItemClickListener {

    private RecyclerView playlist_song_recyclerview;
    private TextView tv_playlist_name, tv_playlist_count;
    private FrameLayout playlist_list_lay;
    private Playlist_CustomAdapter playlist_customAdapter;
    private ArrayList<song> songList;
    private String playlistName;
    private DBPlaylist dbPlaylist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        playlistName = bundle.getString("Playlist");
        // Unchecked cast: the bundle must hold an ArrayList of song under "Song", or the line
        // throws ClassCastException.
        songList = (ArrayList<song>) bundle.getSerializable("Song");

        View view = inflater.inflate(R.layout.fragment_playlist_list, container, false);

        dbPlaylist = new DBPlaylist(getContext());

        playlist_list_lay = view.findViewById(R.id.playlist_list_lay);
        // getbgthemePos supplies a drawable resource id. setBackground needs API 16, so older
        // devices keep the layout's own background.
        Drawable gd = getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            playlist_list_lay.setBackground(gd);
        }

        tv_playlist_name = view.findViewById(R.id.tv_playlist_name);
        tv_playlist_count = view.findViewById(R.id.tv_playlist_count);
        tv_playlist_name.setText(playlistName);
        // showCount must run after tv_playlist_count is found, because it writes into that view.
        showCount();

        playlist_song_recyclerview = view.findViewById(R.id.playlist_song_recyclerview);
        playlist_song_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        playlist_customAdapter = new Playlist_CustomAdapter(getContext(), songList, false);
        playlist_song_recyclerview.setAdapter(playlist_customAdapter);
        playlist_customAdapter.setOnItemClickListener(this);

        return view;
    }

    private void showCount() {
        // Only counts above 1 take the plural: 1 gives "1 Song" and 4 gives "4 Songs".
        tv_playlist_count.setText(songList.size() + (songList.size() > 1 ? " Songs" : " Song"));
    }

    @Override
    public void onSongclick(View v, song s, int pos, String id) {
        // id names the view tapped in the row: "ll_main" for the row body and "remove" for the
        // remove icon. Any other id is ignored.
        if (id.equals("ll_main")) {
            // This playlist becomes the stored list the player and its completion listener use.
            Constant.playsong(songList, pos, getContext(), songList);
            Intent intent = new Intent(getContext(), PlaySongActivity.class);
            // Opens the player screen with request code 100.
            startActivityForResult(intent, 100);
        } else if (id.equals("remove")) {
            // Only this playlist's row for the song goes; the same song in other playlists stays.
            dbPlaylist.deleteById("MUSICPLAYER_PLAY", "MUSIC_PLAYLIST = ? AND PATH = ?", playlistName, s.getPath());
            playlist_customAdapter.setItems(pos);
            // The count is recomputed from songList after the adapter has changed.
            showCount();
        }
    }
}
