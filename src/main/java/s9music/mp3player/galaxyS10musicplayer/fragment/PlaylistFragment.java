/*
 * Reads every row of the MUSICPLAYER_PLAY table through DBPlaylist and groups the rows by their
 * MUSIC_PLAYLIST value into Playlist_info objects, which a PlaylistAdapter then lists.
 * addsongplaylist does the grouping. It keeps playlistsByName and playlists pointing at the same
 * objects, so each name appears once, in the order it was first read. Two header rows open the
 * last-added and favourite lists. Adapter callbacks either open one playlist's songs or delete a
 * playlist after confirmation. Each screen change replaces the content of R.id.layout_playlist and
 * pushes onto the back stack.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.PlaylistAdapter;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.model.Playlist_info;
import s9music.mp3player.galaxyS10musicplayer.model.song;

public class PlaylistFragment extends Fragment implements PlaylistAdapter.OnItemClickListener{

    RecyclerView recyclerView;
    /**
     * Rows shown by the adapter, one per distinct playlist name in the order first read; the
     * adapter is built on this same list.
     */
    private ArrayList<Playlist_info> playlists = new ArrayList<Playlist_info>();
    /**
     * Maps each playlist name to the same Playlist_info held in playlists, so addsongplaylist
     * finds an existing group without scanning the list.
     */
    private LinkedHashMap<String,Playlist_info> playlistsByName = new LinkedHashMap<>();
    /**
     * Working fields reassigned on every addsongplaylist call; after the load they hold only the
     * group and song list of the last row added.
     */
    private Playlist_info playlistInfo;
    private LinearLayout ll_last_add,ll_fav_add;
    private ArrayList<song>playlistSongs;
    private PlaylistAdapter playlistadapter;
    private DBPlaylist dbPlaylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_playlist, container, false);

        recyclerView=v.findViewById(R.id.playlist_recyclerview);
        ll_last_add=v.findViewById(R.id.ll_last_add);
        ll_fav_add=v.findViewById(R.id.ll_fav_add);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Kept in a field because delete later removes rows through the same helper.
        dbPlaylist = new DBPlaylist(getContext());

        // Every stored song row is read at once; moveToFirst runs only when the count is above
        // zero, so an empty table leaves playlists empty and the adapter shows no rows.
        Cursor c = dbPlaylist.selectAll("MUSICPLAYER_PLAY", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                // Worked example: rows named A, B, A give playlists [A, B], where A holds the
                // first and third songs and B holds the second.
                addsongplaylist( c.getLong(c.getColumnIndex("ID")),
                        c.getString(c.getColumnIndex("PATH")),
                        c.getString(c.getColumnIndex("TITLE")),
                        c.getString(c.getColumnIndex("ARTIST")),
                        c.getLong(c.getColumnIndex("DURATION")),
                        c.getString(c.getColumnIndex("ALBUM")),
                        c.getLong(c.getColumnIndex("ALBUMART")),
                        c.getString(c.getColumnIndex("MUSIC_PLAYLIST")));

            } while (c.moveToNext());
        }
        c.close();
        playlistadapter=new PlaylistAdapter(getContext(),playlists);
        recyclerView.setAdapter(playlistadapter);
        // Registering this fragment routes row taps and delete requests to onPlaylistclick.
        playlistadapter.setOnItemClickListener(this);


        ll_last_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replacing R.id.layout_playlist and adding the transaction to the back stack lets
                // the back button return to this list.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragment_last_add fladd = new fragment_last_add();
                fragmentTransaction.replace(R.id.layout_playlist, fladd,"fragment_last_add");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        ll_fav_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragment_fav_list flist = new fragment_fav_list();
                fragmentTransaction.replace(R.id.layout_playlist, flist,"fragment_fav_list");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return v;
    }
    /**
     * Adds one song to the playlist named by playlistName, creating that playlist on first sight,
     * and returns its row index in playlists. The ID argument is never copied onto the song.
     */
    private int addsongplaylist(long ID,String PATH,String TITLE,String ARTIST,long DURATION,String ALBUM,long ALBUMART,String playlistName) {
        // A LinkedHashMap accepts a null key, so rows with no playlist name are grouped under one
        // entry.
        playlistInfo = playlistsByName.get(playlistName);
        if (playlistInfo == null) {
            // On the first row for a name, the new group is added to both the map and the list,
            // which keeps the two in step.
            playlistInfo = new Playlist_info(playlistName);
            playlistInfo.setName(playlistName);
            playlistsByName.put(playlistName, playlistInfo);
            playlists.add(playlistInfo);
        }
        playlistSongs = playlistInfo.getList();
        // Only the title, artist, album art id, path, duration and album are copied from the row
        // onto the song.
        song p=new song();
        p.setTitle(TITLE);
        p.setArtist(ARTIST);
        p.setAlbumArt(ALBUMART);
        p.setPath(PATH);
        p.setDuration(DURATION);
        p.setAlbum(ALBUM);
        playlistSongs.add(p);
        // Writing the list back with setList keeps the added song whether getList returns the
        // stored list or a copy.
        playlistInfo.setList(playlistSongs);
        return playlists.indexOf(playlistInfo);
    }

    @Override
    public void onPlaylistclick(View view, ArrayList<song>p, final int position, final String name, String tag) {
        // The tag sent by the adapter chooses the action: ll_all opens the playlist's songs and
        // delete asks before removing the playlist; any other tag does nothing.
        if(tag=="ll_all")
        {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            fragment_playlist_list fapl = new fragment_playlist_list();
            // The detail fragment receives the playlist name under the key Playlist and its songs
            // under the key Song.
            Bundle bundle = new Bundle();
            bundle.putString("Playlist", name);
            bundle.putSerializable("Song", p);
            fapl.setArguments(bundle);
            // Animations are set before replace because a transaction applies them only to
            // operations added after the call.
            transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right,R.anim.slide_left,R.anim.slide_right);
            transaction.replace(R.id.layout_playlist, fapl,"fragment_playlist_list");
            transaction.addToBackStack(null);
            transaction.commit();
        }
        else if(tag=="delete") {
            // Nothing is removed until the user presses Delete; Cancel only dismisses the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle("Delete Playlist");
            alertDialog.setMessage("Are You Sure to Delete Playlist?");
            alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // name and position are final parameters, so this listener can capture them.
                    delete(name,position);

                }
            });

            alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
    /**
     * Removes every database row whose MUSIC_PLAYLIST equals delname, passing the name as a
     * selection argument, then asks the adapter to drop the row at position.
     */
    private void delete(String delname,int position) {

        dbPlaylist.deleteById("MUSICPLAYER_PLAY", "MUSIC_PLAYLIST = ?",delname);
        playlistadapter.setItems(position);

    }
}
