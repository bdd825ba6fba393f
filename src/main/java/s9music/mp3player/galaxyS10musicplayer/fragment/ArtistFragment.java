/*
 * Lists the artists found in the device's audio library and opens an artist's songs when one is
 * tapped. onCreateView resets a static flag on MainActivity, sets a one-column layout, scans
 * MediaStore through allsong, and then builds ArtistAdapter on the filled artistList. Each cursor
 * row goes through addsong, which finds or creates the entry for the row's artist name and appends
 * a song to it. onArtistclick then replaces the screen with fragment_Artist_list.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.ArtistAdapter;
import s9music.mp3player.galaxyS10musicplayer.model.Artist_info;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;

public class ArtistFragment extends Fragment implements ArtistAdapter.OnItemClickListener {
    private RecyclerView artist_recycleview;
    private ArrayList<Artist_info> artistList= new ArrayList<Artist_info>();
    private ArtistAdapter artistAdapter;
    /**
     * Scratch fields that each addsong call overwrites; after a scan they hold the last artist
     * touched and that artist's song list.
     */
    private Artist_info artistInfo;
    private ArrayList<song> artistSongs;
    /**
     * Maps an artist name to its entry so each artist is created once. Insertion order matches
     * artistList.
     */
    private LinkedHashMap<String, Artist_info> artistsByName = new LinkedHashMap<>();
    private ArrayList<song> songList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.artist_expand_listview,container,false);
        artist_recycleview=rootview.findViewById(R.id.artist_recycleview);
        // Sets the static flag to false each time this view is built.
        MainActivity.back=false;
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        artist_recycleview.setLayoutManager(linearLayoutManager);
        // Fills artistList before the adapter below is built around it.
        allsong();
        artistAdapter=new ArtistAdapter(getContext(),artistList, getActivity());
        artist_recycleview.setAdapter(artistAdapter);
        artistAdapter.setOnItemClickListener(this);

        return rootview;
    }

    private void allsong() {
        songList = new ArrayList<song>();
        // A view made again by the same fragment scans the library anew.
        artistsByName.clear();
        artistList.clear();
        // No selection is given, so every row of the external audio table is read. Unlike the
        // album scan, this includes rows not flagged IS_MUSIC.
        Cursor cursor= getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if(cursor!=null&&cursor.moveToFirst()){
            int mIndex_path=cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int mIndex_Title=cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int mIndex_Id=cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int mIndex_Artist=cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int mIndex_Duration=cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int mIndex_Album=cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int mIndex_Album_id=cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);

            do {
                addsong(
                        cursor.getLong(mIndex_Id),cursor.getString(mIndex_path),cursor.getString(mIndex_Title),cursor.getString(mIndex_Artist),
                        cursor.getLong(mIndex_Duration),
                        cursor.getString(mIndex_Album),
                        cursor.getLong(mIndex_Album_id));
            }while(cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        Collections.sort(songList, new Comparator<song>(){
            public int compare(song obj1, song obj2) {
                // Ascending order by title
                return obj1.getTitle().compareTo(obj2.getTitle());
            }
        });
    }

    // Groups the song under its artist, creating the artist entry on first sight
    private int addsong(long id, String data, String name, String artist, Long duration, String album, Long albumid) {
        // The exact artist string is the key, so names that differ only in case or spacing stay
        // separate. Rows with a null artist all share the entry stored under the null key.
        artistInfo = artistsByName.get(artist);
        if (artistInfo == null) {
            artistInfo = new Artist_info(artist);
            artistInfo.setName(artist);
            artistsByName.put(artist, artistInfo);
            // Appending only on first sight keeps artistList in cursor order with no duplicates;
            // for example, rows by X, Y, X give [X, Y].
            artistList.add(artistInfo);
        }

        artistSongs = artistInfo.getList();

        song songInfo = new song();
        songInfo.setTitle(name);
        songInfo.setArtist(artist);
        songInfo.setAlbumArt(albumid);
        // Each song here also keeps its album name, because one artist entry can hold songs from
        // several albums.
        songInfo.setAlbum(album);
        songInfo.setPath(data);

        songInfo.setDuration(duration);
        artistSongs.add(songInfo);
        // Writing the list back keeps the entry pointing at the updated list whether or not
        // getList returned its own instance.
        artistInfo.setList(artistSongs);

        int listPosition = artistList.indexOf(artistInfo);
        return listPosition;
    }

    @Override
    public void onArtistclick(View view, ArrayList<song> list, String artist) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment_Artist_list fragobj = new fragment_Artist_list();
        Bundle bundle = new Bundle();
        // Arguments go under the keys "Artist" and "Song". The list is stored with putSerializable
        // because ArrayList implements Serializable.
        bundle.putString("Artist", artist);
        bundle.putSerializable("Song", list);
        fragobj.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_left,R.anim.slide_right,R.anim.slide_left,R.anim.slide_right);
        // Replaces whatever fragment sits in R.id.layout_artist. The back-stack entry lets Back
        // return to the artist list, and the four animations cover enter, exit, pop-enter and
        // pop-exit.
        fragmentTransaction.replace(R.id.layout_artist, fragobj,"fragment_Artist_list");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
