/*
 * Shows track rows like CustomAdapter and also marks the song whose path matches
 * Constant.getcurrentsong, but only when the who tag is "track". The marker follows the shared
 * player in MainActivity.mp. While it plays, the row shows an animated EqualizerView; when it is
 * null or paused, the row shows a static stop image. Every other track row shows the plain equ
 * image. Because the marker is only set during binding, calling setgif rebinds all rows so the
 * marker follows a change in song or player state.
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
import s9music.mp3player.galaxyS10musicplayer.fragment.TracksFragment;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.EqualizerView;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Track list adapter with its own list and listener, like CustomAdapter, plus a playing indicator
 * for the current song.
 */
public class CustomTrackAdapter extends RecyclerView.Adapter {

    ArrayList<song> songs;
    private OnItemClickListener onItemClickListener;
    Context context;
    private int lastPosition = -1;
    boolean forallsonglist;
    /**
     * Must be non-null, since binding calls equals on it; the value "track" turns on the playing
     * marker.
     */
    String who;

    public CustomTrackAdapter(Context context, ArrayList<song> songs, boolean forallsonglist, String who) {
        this.songs = songs;
        this.context = context;
        this.forallsonglist = forallsonglist;
        this.who = who;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_rowlayout, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Same removal as CustomAdapter: updates this adapter's list, notifies the rows from the position
     * onward, then rebuilds the stored full and sorted track lists from the library.
     */
    public void delItems(int position) {

        songs.remove(position);
        notifyItemRemoved(position);
        // The second argument is an item count. Rows from the removed index onward are rebound
        // because their title and artist text depends on the index.
        notifyItemRangeChanged(position, songs.size());

        Constant.StoreSonglist(Constant.AllSongList(context, TracksFragment.TRACK), context);
        Constant.StoresortSonglist(Constant.AllSongList(context, TracksFragment.TRACK), context);

        PrefUtils.setSongPos(context, PrefUtils.getSongPos(context));


    }

    //this method is using to refresh the list
    public void setgif() {
        // Rebinding every row is what moves the playing marker after the current song or the
        // player state changes.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        song current = songs.get(position);

        String title =
                Constant.titlesize(songs, position);

        MyViewHolder myHolder = (MyViewHolder) holder;

        myHolder.songView.setText(title);

        String artist =
                Constant.artistsize(songs, position);

        myHolder.artistView.setText(artist);

        String duration =
                Constant.convertDuration(current.getDuration());

        myHolder.durationView.setText(duration);

        // When this flag is true, no indicator view is set, so a recycled row keeps the visibility
        // left by its previous bind.
        if (PrefUtils.getCurrentSongPlay(context)) {

        } else {

            if (who.equals("track")) {
                // Songs are matched by file path, so every entry sharing the current song's path
                // gets the marker.
                if (current.getPath().equals(Constant.getcurrentsong(context).getPath())) {

                    // Cleared first so the static image is hidden in the playing case; the null
                    // and paused branches below turn it back on.
                    myHolder.gifimg.setVisibility(View.INVISIBLE);
                    // A null player is treated like a paused one, showing equ_stop with the
                    // equalizer hidden. This check must come first because isPlaying is called on
                    // mp next.
                    if (MainActivity.mp == null) {
                        myHolder.mEqualizerView.setVisibility(View.INVISIBLE);
                        myHolder.gifimg.setVisibility(View.VISIBLE);
                        myHolder.gifimg.setImageResource(R.drawable.equ_stop);
                    } else if (MainActivity.mp.isPlaying()) {

                        myHolder.mEqualizerView.setVisibility(View.VISIBLE);
                        // The animation is started again on every bind of the current row while
                        // the player is playing.
                        myHolder.mEqualizerView.animateBars();

                    } else {
                        myHolder.mEqualizerView.setVisibility(View.INVISIBLE);
                        myHolder.gifimg.setVisibility(View.VISIBLE);
                        myHolder.gifimg.setImageResource(R.drawable.equ_stop);
                    }
                } else {
                    // Rows in the track list that are not the current song show the equ image
                    // instead of the equalizer.
                    myHolder.mEqualizerView.setVisibility(View.INVISIBLE);
                    myHolder.gifimg.setVisibility(View.VISIBLE);
                    myHolder.gifimg.setImageResource(R.drawable.equ);
                }
            } else {
                // Lists whose who tag is not "track" show neither indicator.
                myHolder.mEqualizerView.setVisibility(View.INVISIBLE);
                myHolder.gifimg.setVisibility(View.INVISIBLE);
            }

        }

    }

    //interface is using to get listener of recycler view item(onClick method)
    public interface OnItemClickListener {
        void onSongclick(View view, song s, int position);

        void onpopupclick(View v, ArrayList<song> s, int position);
    }

    //this method is using to get the listener and connect with recycler_view adapter
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }


    @Override
    public int getItemCount() {
        return songs.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView songView;
        TextView artistView;
        TextView durationView;
        LinearLayout ll_main;
        private final ImageView more;
        private final EqualizerView mEqualizerView;
        ImageView gifimg;


        public MyViewHolder(View view) {
            super(view);

            songView = view.findViewById(R.id.song_title);
            artistView = view.findViewById(R.id.song_artist);
            durationView = view.findViewById(R.id.tv_duration);
            ll_main = view.findViewById(R.id.ll_main);
            more = view.findViewById(R.id.more);
            mEqualizerView = view.findViewById(R.id.equalizer);
            gifimg = view.findViewById(R.id.gifimg);

            ll_main.setOnClickListener(this);
            more.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {

            // The row body click passes the single song, and the more icon passes this adapter's list
            // plus the position.
            if (view.getId() == R.id.ll_main) {
                // NO_POSITION means the row has no adapter position at that moment, for example
                // during its removal animation, and the tap is dropped.
                if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onSongclick(view, songs.get(getAdapterPosition()), getAdapterPosition());
                }
            }
            if (view.getId() == R.id.more) {
                if (onItemClickListener != null) {
                    // The list passed is this adapter's own songs reference, so the listener can
                    // index it with the position.
                    onItemClickListener.onpopupclick(view, songs, getAdapterPosition());
                }
            }

        }
    }
}
