/*
 * Binds each song of the given list to a row showing its title, artist and formatted duration,
 * with all three texts produced by Constant helpers. Removal through setItems edits the caller's
 * list in place and notifies the view. Click handling resolves the row's position only at tap
 * time.
 */
package s9music.mp3player.galaxyS10musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;

/**
 * Lists the songs in a playlist. A row tap reports "ll_main" and the remove icon reports "remove",
 * both through onSongclick. The forallsonglist flag is stored but never read here.
 */
public class Playlist_CustomAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The caller's list, stored by reference; setItems removes from it directly.
     */
    ArrayList<song> songs;
    boolean forallsonglist;

    public Playlist_CustomAdapter(Context context, ArrayList<song> songs, boolean forallsonglist) {
        this.context = context;
        this.songs = songs;
        this.forallsonglist = forallsonglist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_rowlayout,parent,false);
        return new MyViewHolder(v);
    }

    /**
     * Drops the song at position and tells the view first about the removal, then about a change
     * from that index through the end, so the rows below rebind with shifted positions. The index
     * must be valid for the list.
     */
    public void setItems(int position) {
        songs.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, songs.size());
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        song song = songs.get(position);
        // Title and artist text are built by Constant from the whole list and the position, not
        // from this song alone.
        String title = Constant.titlesize(songs,position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.songView.setText(title);

        String artist = Constant.artistsize(songs,position);
        myViewHolder.artistView.setText(artist);

        // The duration is passed through Constant.convertDuration for display.
        String durr = Constant.convertDuration(song.getDuration());
        myViewHolder.durationView.setText(durr);
    }
    OnItemClickListener onItemClickListener;
    /**
     * Only one listener is held: a new call replaces the old one, and passing null turns clicks
     * off.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public interface OnItemClickListener {
        /**
         * pos is the adapter position at tap time, and id names the view that was tapped.
         */
        void onSongclick(View v, song s,int pos,String id);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView songView;
        TextView artistView,durationView;
        ImageView play_remove;
        LinearLayout ll_main;

        public MyViewHolder(View itemView) {
            super(itemView);
            songView = itemView.findViewById(R.id.play_song_title);
            artistView = itemView.findViewById(R.id.play_song_artist);
            durationView = itemView.findViewById(R.id.play_tv_duration);
            play_remove = itemView.findViewById(R.id.play_remove);
            ll_main = itemView.findViewById(R.id.play_ll_main);
            ll_main.setOnClickListener(this);
            play_remove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.play_ll_main){
                if (onItemClickListener != null) {
                    onItemClickListener.onSongclick(v, songs.get(getAdapterPosition()),getAdapterPosition(),"ll_main");
                }
            }
            if(v.getId() == R.id.play_remove){
                if (onItemClickListener != null) {
                    onItemClickListener.onSongclick(v, songs.get(getAdapterPosition()),getAdapterPosition(),"remove");
                }
            }
        }
    }
}
