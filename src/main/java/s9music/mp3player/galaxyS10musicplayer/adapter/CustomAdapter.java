/*
 * Shows songs as rows whose title, artist and duration strings are produced by Constant helpers.
 * Taps on the row body go to onSongclick and taps on the more icon go to onpopupclick. delItems
 * removes an entry from this adapter's list and then rebuilds the stored full and sorted track
 * lists through Constant from a fresh library query. In this adapter the playing indicator views
 * are only ever set invisible.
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
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.EqualizerView;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Song list adapter; each instance keeps its own song list and click listener.
 */
public class CustomAdapter extends RecyclerView.Adapter {

    ArrayList<song> songs;
    private OnItemClickListener onItemClickListener;
    Context context;
    private int lastPosition = -1;
    boolean forallsonglist;
    String who;

    public CustomAdapter(Context context, ArrayList<song> songs, boolean forallsonglist, String who) {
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
     * Expects a valid index into songs. The list removed from is the same object passed to the
     * constructor, so the caller's list loses the entry too.
     */
    public void delItems(int position) {

        songs.remove(position);
        notifyItemRemoved(position);
        // Rows from the removed index onward are rebound because their title and artist text is
        // computed from the index within songs.
        notifyItemRangeChanged(position, songs.size());

        // Both stores are rebuilt from a new library query for the TRACK set, not from this
        // adapter's list.
        Constant.StoreSonglist(Constant.AllSongList(context, TracksFragment.TRACK), context);
        Constant.StoresortSonglist(Constant.AllSongList(context, TracksFragment.TRACK), context);

        PrefUtils.setSongPos(context, PrefUtils.getSongPos(context));


    }

    //this method is using to refresh the list
    public void setgif() {
        // Rebinds every row, which re-evaluates indicator visibility against the current PrefUtils
        // flag.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        song current = songs.get(position);

        // Title and artist come from Constant helpers that take the whole list and the index, not
        // just the song object.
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

        // When the flag is true, neither indicator view is touched, so the row keeps whatever
        // visibility its layout or an earlier bind left on it.
        if (PrefUtils.getCurrentSongPlay(context)) {
        } else {
            myHolder.mEqualizerView.setVisibility(View.INVISIBLE);
            myHolder.gifimg.setVisibility(View.INVISIBLE);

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

            // A click on the row body passes the single song, while a click on the more icon
            // passes this adapter's list with the position.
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
