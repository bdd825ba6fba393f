/*
 * Shows each saved playlist as a row with its name, its song count and the album art of its first
 * song, and passes taps back to the host. A tap on the row body or on the delete icon calls the
 * single registered OnItemClickListener. The call carries the playlist's songs, its current
 * position and its name, plus a tag naming which of the two views was hit. The host can remove a
 * row with setItems, which edits the same list the adapter reads.
 */
package s9music.mp3player.galaxyS10musicplayer.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.model.Playlist_info;
import s9music.mp3player.galaxyS10musicplayer.model.song;

public class PlaylistAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The caller's list, stored by reference; rows, counts and removals all go through it.
     */
    ArrayList<Playlist_info> songList;
    /**
     * Set on each bind to the songs of the row just bound, so it holds the last row bound rather
     * than any particular one.
     */
    ArrayList<song> song;
    /**
     * Name of the most recently bound playlist, overwritten on each bind in the same way.
     */
    String artis;

    public PlaylistAdapter(Context context, ArrayList<Playlist_info> songList) {
        this.context  = context;
        this.songList = songList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row_layout,parent,false);
        return new MyViewHolder(v);
    }

    /**
     * Removes the playlist at position, then reports the removal and a change from that position
     * on, so the rows below rebind with their new indices. The position must be within the list.
     */
    public void setItems(int position) {
        songList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, songList.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        song = songList.get(position).getList();
        artis = songList.get(position).getName();
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_playlist.setText(songList.get(position).getName());
        // The label counts the playlist's songs.
        int songCount = songList.get(position).getList().size();
        // With three songs the label reads "3 Song"; the text is the same for one song or many.
        myViewHolder.tv_song_no.setText(songCount + " Song");
        // The album art URI is the media store's albumart URI with the first song's album id
        // appended. Picasso scales the image to the view, crops it centred, and shows the logo
        // while loading or on failure.
        Uri imageUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), songList.get(position).getList().get(0).getAlbumArt());
        Picasso.get().load(imageUri).fit().centerCrop().placeholder(R.drawable.logo).error(R.drawable.logo).into(myViewHolder.play_albumart);
    }
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    /**
     * The click string is "ll_all" for the row body and "delete" for the delete icon.
     */
    public interface OnItemClickListener {
        void onPlaylistclick(View v, ArrayList<song> s,int pos,String id,String click);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout ll_all_playlist;
        TextView tv_playlist,tv_song_no;
        ImageView play_albumart,play_delete;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_all_playlist = itemView.findViewById(R.id.ll_all_playlist);
            tv_playlist = itemView.findViewById(R.id.tv_playlist);
            tv_song_no = itemView.findViewById(R.id.tv_song_no);
            play_albumart = itemView.findViewById(R.id.play_albumart);
            play_delete = itemView.findViewById(R.id.play_delete);
            ll_all_playlist.setOnClickListener(this);
            play_delete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.ll_all_playlist){
                if (onItemClickListener != null) {
                    onItemClickListener.onPlaylistclick(v, songList.get(getAdapterPosition()).getList(),getAdapterPosition(),songList.get(getAdapterPosition()).getName(),"ll_all");
                }
            }
            if(v.getId()==R.id.play_delete){
                if (onItemClickListener != null) {
                    onItemClickListener.onPlaylistclick(v, songList.get(getAdapterPosition()).getList(),getAdapterPosition(),songList.get(getAdapterPosition()).getName(),"delete");
                }
            }
        }

    }
}
