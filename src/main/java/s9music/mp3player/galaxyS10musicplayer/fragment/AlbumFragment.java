/*
 * Builds an album list from the device's music library, shows it in a RecyclerView, and opens a
 * song list when an album is tapped. onCreateView picks a grid or a list layout from a stored
 * preference, calls allsong to scan MediaStore, and then hands the filled albumList to
 * AlumbAdapter. allsong passes each cursor row to addsong, which finds or creates the album entry
 * through albumsByName and appends a new song to it. A tap comes back through onAlbumclick, which
 * swaps in fragment_Album_list with the album name and its songs.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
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
import s9music.mp3player.galaxyS10musicplayer.adapter.AlumbAdapter;
import s9music.mp3player.galaxyS10musicplayer.model.Alumb_info;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

public class AlbumFragment extends Fragment implements AlumbAdapter.OnItemClickListener {
    RecyclerView recyclerView;
    /**
     * Maps an album name to its entry so each album is created once. Insertion order matches the
     * order of albumList.
     */
    private LinkedHashMap<String, Alumb_info> albumsByName = new LinkedHashMap<>();
    private AlumbAdapter alumbadapter;
    /**
     * The same list object is passed to AlumbAdapter, and allsong clears and refills it in place
     * instead of assigning a new list.
     */
    private ArrayList<Alumb_info> albumList=new ArrayList<>();
    /**
     * Scratch fields that each addsong call overwrites; after a scan they hold the last album
     * touched and its song list.
     */
    private Alumb_info albumInfo;
    private ArrayList<song> albumSongs;
    private ArrayList<song> songList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.fragment_album,container, false);
        recyclerView = rootView.findViewById(R.id.recycleview);
        // The preference is compared with the exact string "GRID" and gives a two-column grid; any
        // other value falls through to a one-column list. The same value is also passed to the
        // adapter.
        if (PrefUtils.getalbumview(getContext()).equals("GRID")){
            GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager1);
        }
        else{
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
        }
        // Must run before the adapter is built, because the adapter receives albumList as it stands
        // at that point.
        allsong();
        alumbadapter = new AlumbAdapter(getContext(), albumList,PrefUtils.getalbumview(getContext()));
        recyclerView.setAdapter(alumbadapter);
        alumbadapter.setOnItemClickListener(this);
        return rootView;
    }

    private void allsong() {
        songList = new ArrayList<song>();
        // A view made again by the same fragment scans the library anew.
        albumsByName.clear();
        albumList.clear();
        // The IS_MUSIC filter leaves out ringtones, notifications and other non-music audio. A
        // null cursor or an empty result leaves albumList empty.
        Cursor cursor= getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.IS_MUSIC+"!=0", null, null);
        if(cursor!=null&&cursor.moveToFirst()){
                // Column indexes are looked up once, outside the loop. getColumnIndex gives -1 for
                // a missing column, while ALBUM_ID uses getColumnIndexOrThrow, which throws
                // IllegalArgumentException instead.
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

    // Groups the song under its album, creating the album entry on first sight
    private int addsong(long id, String data, String name, String artist, Long duration, String album, Long albumid) {
        // The album title string is the key, so albums that share a title are merged into one
        // entry. LinkedHashMap also accepts a null key, so all songs with a null album share one
        // entry.
        albumInfo = albumsByName.get(album);
        if (albumInfo == null) {
            albumInfo = new Alumb_info(album);
            albumInfo.setName(album);
            albumsByName.put(album, albumInfo);
            // New albums are appended in the order they first appear in the cursor; for example,
            // rows from albums A, B, A give [A, B].
            albumList.add(albumInfo);
        }

        albumSongs = albumInfo.getList();

        song songInfo = new song();
        songInfo.setTitle(name);
        songInfo.setArtist(artist);
        songInfo.setAlbumArt(albumid);
        songInfo.setPath(data);

        songInfo.setDuration(duration);
        albumSongs.add(songInfo);
        // Writing the list back keeps the entry pointing at the updated list whether or not
        // getList returned the entry's own instance.
        albumInfo.setList(albumSongs);

        // Returns the index of the album in albumList, for example 0 for the first album seen.
        int listPosition = albumList.indexOf(albumInfo);
        return listPosition;
    }

    @Override
    public void onAlbumclick(View v, ArrayList<song> list, String album) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment_Album_list fragobj = new fragment_Album_list();
        Bundle bundle = new Bundle();
        // Arguments are stored under the keys "Alubm" and "Song", spelled as shown. The list goes
        // in with putSerializable because ArrayList implements Serializable.
        bundle.putString("Alubm", album);
        bundle.putSerializable("Song", list);
        fragobj.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_left,R.anim.slide_right,R.anim.slide_left,R.anim.slide_right);
        // replace puts the song list in place of whatever fragment sits in R.id.layout_album.
        // addToBackStack(null) lets Back undo this and show the albums again.
        fragmentTransaction.replace(R.id.layout_album, fragobj,"fragment_Album_list");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
