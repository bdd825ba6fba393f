/*
 * Shows the songs of one album passed in through the fragment arguments. A header holds the album
 * name, the first song's artist, the song count and album art loaded by Picasso, and a
 * CustomAdapter list sits below it. Tapping a song starts playback through Constant and refreshes
 * the playing indicator on both this adapter and the static adapter of TracksFragment. It then
 * opens PlaySongActivity for a result. The row popup offers the same actions as the track list;
 * when a deletion leaves the album's list empty, MainActivity's pager adapter is also rebuilt.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class fragment_Album_list extends Fragment implements CustomAdapter.OnItemClickListener{

    private RecyclerView alubm_wise_list;
    private ArrayList<song> songList;
    private TextView tv_album,tv_song;
    private CircleImageView tv_artist_img;
    private TextView tv_artist_name;
    /**
     * Static so other classes can reach this root layout; it is reassigned each time a view is
     * created.
     */
    public static LinearLayout fragment_Album_list_lay;
    CustomAdapter customAdapter_Album;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    DBPlaylist dbPlaylist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments holding the album name under the key Alubm and a non-empty song list
        // under Song. With no arguments, getArguments returns null and this call fails; an empty
        // list makes get(0) below throw.
        Bundle bundle = this.getArguments();
        String album = bundle.getString("Alubm");
        songList = (ArrayList<song>) bundle.getSerializable("Song");
        View v =  inflater.inflate(R.layout.fragment_album_list, container, false);
        dbPlaylist = new DBPlaylist(getContext());
        fragment_Album_list_lay=v.findViewById(R.id.fragment_Album_list_lay);
        // The background drawable id comes from a stored theme preference; setBackground is called
        // only on API 16 and above, where that method exists.
        Drawable d=getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            fragment_Album_list_lay.setBackground(d);
        }

        tv_artist_img= v.findViewById(R.id.tv_album_img);
        tv_artist_name=v.findViewById(R.id.tv_artist_name);
        tv_album=v.findViewById(R.id.tv_album);
        tv_song=v.findViewById(R.id.tv_song);

        alubm_wise_list=v.findViewById(R.id.album_wise_list);
        tv_album.setText(album);

        // Count songs whose artist differs from the first one; the count picks the song used for the artwork
        String b = songList.get(0).getArtist();
        // Worked example: for artists [X, Y, Y], where both Y entries fail the comparison with X,
        // a ends at 2 and the artwork comes from songList.get(2); when every artist matches, a
        // stays 0 and the first song is used.
        int a = 0;
        for (int i = 0; i <= (songList.size()-1); i++) {
            if (b == songList.get(i).getArtist()) {
            } else {
                a++;
            }
        }
        tv_artist_name.setText(b);
        // The suffix never changes, so five songs read 5 Song.
        tv_song.setText(songList.size() + " Song");

        // The chosen song's album art id is appended to the MediaStore album art URI. Picasso
        // shows the logo while the image loads and again if loading fails.
        final Uri ImageArt = Uri.parse("content://media/external/audio/albumart");
        Uri imgArt = ContentUris.withAppendedId(ImageArt, songList.get(a).getAlbumArt());
        Picasso.get().load(imgArt).fit().centerCrop().placeholder(R.drawable.logo).error(R.drawable.logo).into(tv_artist_img);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        alubm_wise_list.setLayoutManager(layoutmanager);
        customAdapter_Album = new CustomAdapter(getContext(), songList, false,"album");
        alubm_wise_list.setAdapter(customAdapter_Album);
        customAdapter_Album.setOnItemClickListener(this);

        return v;
    }

    @Override
    public void onSongclick(View view, song p, int position) {
        // Playback receives the stored list, the clicked position and this album's list.
        Constant.playsong(Constant.getStoreSonglist(getActivity()),position,getContext(),songList);
        customAdapter_Album.setgif();
        // Relies on TracksFragment having created its view, because its static adapter is set only
        // there.
        TracksFragment.customAdapter.setgif();
        // Request code 100 tags the result returned from the player screen.
        startActivityForResult(new Intent(getContext(),PlaySongActivity.class),100);
    }

    @Override
    public void onpopupclick(View view, final ArrayList<song> songs, final int position) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.tv_add_to_Queue:
                        MainActivity.queue.add(new song(songs.get(position).getID(), songs.get(position).getPath(), songs.get(position).getTitle(), songs.get(position).getArtist(),
                                songs.get(position).getDuration(), songs.get(position).getAlbum(), songs.get(position).getAlbumArt(), songs.get(position).getPlaypath(), songs.get(position).getAdddate()));
                        break;

                    case R.id.tv_more_play:
                        Constant.playsong(songs,position,getContext(),songList);
                        // Both adapters refresh their playing indicator after the popup starts
                        // playback.
                        TracksFragment.customAdapter.setgif();
                        customAdapter_Album.setgif();
                        break;

                    case R.id.tv_playnext:
                        // Play next holds at most one song; a second attempt only shows a toast.
                        if (MainActivity.moreplaynext.size() > 0)
                        {
                            Toast.makeText(getContext(), "One Song Already in Play Next", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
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
                        // Captured as finals so the Delete listener can use them after this
                        // callback returns.
                        final String path=songs.get(position).getPath();
                        final File file=new File(path);
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Delete Song");
                        alertDialog.setMessage("Are You Sure to Delete Song?");
                        alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PlaySongActivity.delete(getContext(),file);
                                 customAdapter_Album.delItems(position);
                                // Once songs is empty, a new PagerAdapter with the current tab
                                // count is set on MainActivity's view pager, which rebuilds its
                                // pages.
                                if(songs.size()==0)
                                {
                                    MainActivity.adapter = new PagerAdapter(getActivity().getSupportFragmentManager(),MainActivity.tabLayout.getTabCount(),getContext());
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
                // Returns false, so each menu click is reported as not handled.
                return false;
            }
        });

        popup.inflate(R.menu.more_popup);
        popup.show();
    }
}
