/*
 * Shows the songs of one music folder: a header with the folder name, a track count and album art,
 * above a list the user can play from or act on through a popup menu. The data comes from static
 * fields on MainActivity, tempMusicFolder for the header and tempFolderContent for the rows, so
 * both must be set before this view is created. onCreateView makes the playlist helper and
 * inflates the layout, onViewCreated fills the header and wires CustomAdapter with this fragment
 * as listener, and onResume scrolls back to the top. Song taps and menu choices hand off to
 * Constant, MainActivity's shared lists and PlaySongActivity.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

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

public class FolderContentFragment extends Fragment implements CustomAdapter.OnItemClickListener {

    RecyclerView folderContentRecycler;
    TextView title, songsText;
    CustomAdapter fContentAdapter;
    /**
     * Created in onCreateView and used by the add-to-playlist menu action.
     */
    DBPlaylist dbPlaylist;
    ImageView backdrop;
    LinearLayoutManager mLayoutManager2;
    folderCallbackListener mCallback;
    private RelativeLayout folder_play_list;

    @Override
    public void onSongclick(View view, song song, int position) {

        // Plays from the list that Constant.getStoreSonglist returns, at the tapped row's
        // position, with tempFolderContent passed as the last argument.
        Constant.playsong(Constant.getStoreSonglist(getActivity()),position,getContext(), MainActivity.tempFolderContent);
        // setgif is called on both TracksFragment's static adapter and this fragment's own
        // adapter, so TracksFragment.customAdapter must be non-null when a song is tapped.
        TracksFragment.customAdapter.setgif();
        fContentAdapter.setgif();
        Intent playerIntent = new Intent(getContext(), PlaySongActivity.class);
        // Request code 100 marks this launch in any result returned to the fragment.
        startActivityForResult(playerIntent,100);

    }

    @Override
    public void onpopupclick(View view, final ArrayList<song> songs, final int position) {
        PopupMenu popupMenu =new PopupMenu(getContext(),view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem click) {
                switch (click.getItemId()) {
                    case R.id.tv_add_to_Queue:
                        // The queue receives a new song copied field by field from the tapped one,
                        // so the queued entry is a separate object from the one in the folder
                        // list.
                        MainActivity.queue.add(new song(
                                songs.get(position).getID(),
                                songs.get(position).getPath(),
                                songs.get(position).getTitle(),
                                songs.get(position).getArtist(),
                                songs.get(position).getDuration(),
                                songs.get(position).getAlbum(),
                                songs.get(position).getAlbumArt(),
                                songs.get(position).getPlaypath(),
                                songs.get(position).getAdddate()
                        ));
                        break;

                    case R.id.tv_more_play:
                        Constant.playsong(songs, position, getContext(), MainActivity.tempFolderContent);
                        TracksFragment.customAdapter.setgif();
                        fContentAdapter.setgif();

                        break;

                    case R.id.tv_add_to_playlist:
                        Constant.playmore(songs, position,dbPlaylist,getContext());
                        break;

                    case R.id.tv_playnext:
                        // Play next holds at most one song. While an entry is waiting, a second
                        // request only shows the toast and adds nothing.
                        if (MainActivity.moreplaynext.size() > 0) {
                            Toast.makeText(getContext(), "One Song Already in Play Next", Toast.LENGTH_SHORT).show();
                        } else {

                            MainActivity.moreplaynext.add(new song(
                                    songs.get(position).getID(),
                                    songs.get(position).getPath(),
                                    songs.get(position).getTitle(),
                                    songs.get(position).getArtist(),
                                    songs.get(position).getDuration(),
                                    songs.get(position).getAlbum(),
                                    songs.get(position).getAlbumArt(),
                                    songs.get(position).getPlaypath(),
                                    songs.get(position).getAdddate()
                            ));
                        }

                        break;

                    case R.id.tv_share:
                        Constant.share_audio(getContext(), songs, position);
                        break;

                    case R.id.tv_setas_ring:
                        Constant.set_ring(getContext(), songs, position);
                        break;

                    case R.id.tv_delete:
                        String path = songs.get(position).getPath();
                        // The File is built before the dialog opens and is final, so the Delete
                        // callback can use it later.
                        final File deletefile = new File(path);
                        AlertDialog builder1 = new AlertDialog.Builder(getContext()).create();
                        builder1.setTitle("Delete Song");
                        builder1.setMessage("Are You Sure to Delete Song?");
                        builder1.setButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PlaySongActivity.delete(getContext(), deletefile);
                                // The row is removed from the adapter after the delete call. The
                                // size check below reads songs, the list the popup was opened
                                // with.
                                fContentAdapter.delItems(position);
                                if (songs.size() == 0) {
                                    // When no songs remain, a new PagerAdapter is built from the
                                    // current tab count and set on the shared ViewPager.
                                    MainActivity.adapter = new PagerAdapter(getActivity().getSupportFragmentManager(), MainActivity.tabLayout.getTabCount(), getContext());
                                    MainActivity.viewPager.setAdapter(MainActivity.adapter);

                                }
                            }
                        });
                        builder1.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder1.show();
                        break;
                }
                // Returning false reports the click as not consumed; each branch above has already
                // done its work by this point.
                return false;
            }
        });
        // Items come from R.menu.more_popup. The case labels above must match the ids in that
        // menu, and an id with no case does nothing.
        popupMenu.inflate(R.menu.more_popup);
        popupMenu.show();

    }

    /**
     * Declares no methods, so implementing it only lets the cast in onAttach succeed.
     */
    public interface folderCallbackListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement folderCallbackListener, the ClassCastException is caught
        // and ignored, and mCallback keeps its previous value.
        try {
            mCallback = (folderCallbackListener) context;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dbPlaylist=new DBPlaylist(getContext());

        return inflater.inflate(R.layout.fragment_folder_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        folder_play_list=view.findViewById(R.id.folder_play_list);
        // The drawable id comes from the stored theme preference. setBackground exists only from
        // API 16, so older devices keep the layout's own background.
        Drawable res =getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            folder_play_list.setBackground(res);

        title = view.findViewById(R.id.folder_title);
        title.setText(MainActivity.tempMusicFolder.getFolderName());
        songsText = view.findViewById(R.id.folder_tracks_text);
        String songTxt = "Song";
        // The count is singular unless it is above 1: 1 gives "1 Song", 0 gives "0 Song" and 4
        // gives "4 Songs".
        if( MainActivity.tempMusicFolder.getLocalTracks().size()>1)
        {
            songTxt = "Songs";
        }
        songsText.setText(MainActivity.tempMusicFolder.getLocalTracks().size() + " " + songTxt);
        backdrop = view.findViewById(R.id.folder_backdrop);


        // The header art comes from the first song, so tempFolderContent must hold at least one
        // entry, or get(0) throws IndexOutOfBoundsException.
        song collapsingdata=MainActivity.tempFolderContent.get(0);
        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri1=ContentUris.withAppendedId(albumArtUri, collapsingdata.getAlbumArt());
        // Picasso fits the image to the view and center-crops it, showing the logo while it loads
        // and if loading fails.
        Picasso.get().load(uri1).fit().centerCrop().placeholder(R.drawable.logo).error(R.drawable.logo).into(backdrop);

        folderContentRecycler = view.findViewById(R.id.folder_content_recycler);
        // The adapter is given tempFolderContent itself, the same list the header art was read
        // from.
        fContentAdapter = new CustomAdapter(getContext(), MainActivity.tempFolderContent, false, "folder");
        // use a linear layout manager
        mLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        folderContentRecycler.setLayoutManager(mLayoutManager2);
        folderContentRecycler.setItemAnimator(new DefaultItemAnimator());
        folderContentRecycler.setAdapter(fContentAdapter);
        fContentAdapter.setOnItemClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls to the first row on every resume, including on return from PlaySongActivity.
        // mLayoutManager2 is set in onViewCreated, which runs before onResume.
        mLayoutManager2.scrollToPositionWithOffset(0, 0);
    }

}
