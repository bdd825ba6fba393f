/*
 * Binds song rows into a RecyclerView, marks the row whose path matches the current song with a
 * playback indicator, and narrows the list by title prefix through a Filter. The adapter reads
 * mvalues for every row and for the item count. CustomFilter reads allSongs on a worker thread and
 * writes its result into filteredlist on the UI thread. A row tap starts playback through
 * Constant.playsong and then rebinds all rows, so the indicator follows the new song. Playback
 * state comes from the static MainActivity.mp, read only at bind time.
 */
package s9music.mp3player.galaxyS10musicplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.EqualizerView;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Adapter for a song list that can be narrowed by title prefix. Rows are drawn from mvalues, while
 * the filter rebuilds filteredlist from allSongs, so filtering only changes what is shown
 * when the caller passes the same list as items and filteredlist.
 */
public class SimpleItemRecyclerViewAdapter
        extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder>
        implements Filterable {

    Context context;
    /**
     * Read by onBindViewHolder, getItemCount and the click handler; it is never reassigned, so any
     * change must reach it through this same list object.
     */
    private ArrayList<song> mvalues;

    /**
     * Cleared and refilled by publishResults; the adapter itself never reads it.
     */
    private ArrayList<song> filteredlist;
    /**
     * Source for every filter pass and only read here, so it keeps the full list between searches.
     */
    private ArrayList<song> allSongs;

    private CustomFilter mfilter;


    public SimpleItemRecyclerViewAdapter(Context context, ArrayList<song> items, ArrayList<song> filteredlist, ArrayList<song> allSongs) {
        mvalues = items;
        // One filter for the adapter's whole life; getFilter returns this same instance on every
        // call.
        mfilter = new CustomFilter(SimpleItemRecyclerViewAdapter.this);
        this.filteredlist = filteredlist;

        this.allSongs = allSongs;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_rowlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The overflow button is hidden on every bind, whatever the song.
        holder.more.setVisibility(View.INVISIBLE);
        final song currentSong = mvalues.get(position);
        final String songTitle = Constant.titlesize(mvalues, position);
        holder.songView.setText(songTitle);
        final String artistname = Constant.artistsize(mvalues, position);
        holder.artistView.setText(artistname);
        String duration = Constant.convertDuration(currentSong.getDuration());
        holder.durationView.setText(duration);

        // The indicator views are only touched when getCurrentSongPlay returns false; otherwise a
        // recycled holder keeps them as its previous bind left them.
        if (!PrefUtils.getCurrentSongPlay(context)) {
            if (currentSong.getPath().equals(Constant.getcurrentsong(context).getPath())) {
                holder.gifimg.setVisibility(View.INVISIBLE);
                // The current row has three states: no player object or a paused player shows the
                // static equ_stop image, while a playing player shows the animated equalizer with
                // gifimg left hidden.
                if (MainActivity.mp == null) {
                    holder.mEqualizerView.setVisibility(View.INVISIBLE);
                    holder.gifimg.setVisibility(View.VISIBLE);
                    holder.gifimg.setImageResource(R.drawable.equ_stop);

                } else {
                    if (MainActivity.mp.isPlaying()) {
                        holder.mEqualizerView.setVisibility(View.VISIBLE);
                        holder.mEqualizerView.animateBars();
                    } else {
                        holder.mEqualizerView.setVisibility(View.INVISIBLE);
                        holder.gifimg.setVisibility(View.VISIBLE);
                        holder.gifimg.setImageResource(R.drawable.equ_stop);
                    }
                }
            } else {
                // Rows other than the current song get the equ image and no equalizer.
                holder.mEqualizerView.setVisibility(View.INVISIBLE);
                holder.gifimg.setVisibility(View.VISIBLE);
                holder.gifimg.setImageResource(R.drawable.equ);
            }
        }

        // The tap uses position as captured at this bind and passes the stored song list, that
        // index and mvalues to playsong.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.playsong(Constant.getStoreSonglist(context), position, context, mvalues);

                // Rebinds every row so the indicator leaves the old song and lands on the new one.
                setsearchgif();
            }
        });

    }

    public void setsearchgif() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mvalues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mview;
        TextView songView, artistView, durationView;
        ImageView albumart, gifimg;
        private final EqualizerView mEqualizerView;
        LinearLayout ll_main;
        ImageView more;
        public song mItem;

        public ViewHolder(View view) {
            super(view);
            mview = view;
            songView = view.findViewById(R.id.song_title);
            artistView = view.findViewById(R.id.song_artist);
            durationView = view.findViewById(R.id.tv_duration);
            mEqualizerView = view.findViewById(R.id.equalizer);
            gifimg = view.findViewById(R.id.gifimg);
            more = view.findViewById(R.id.more);
            ll_main = view.findViewById(R.id.ll_main);
        }

        @Override
        public String toString() {
            // For example, a row showing Hello gives the holder's default text followed by
            // 'Hello'.
            return super.toString() + "'" + songView.getText() + "'";
        }
    }

    @Override
    public Filter getFilter() {
        return mfilter;
    }

    private class CustomFilter extends Filter {
        private SimpleItemRecyclerViewAdapter mAdapter;

        public CustomFilter(SimpleItemRecyclerViewAdapter mAdapter) {
            super();
            this.mAdapter = mAdapter;
        }

        /**
         * Runs on the Filter worker thread. It fills a new list, so the list the adapter reads
         * changes only in publishResults, on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<song> filteredlist = new ArrayList<>();
            FilterResults results = new FilterResults();
            // An empty constraint restores every entry in allSongs. A null constraint would
            // throw here.
            if (constraint.length() == 0) {
                filteredlist.addAll(allSongs);
            } else {
                // Only the pattern is trimmed, and a title matches when it starts with the
                // pattern, ignoring case. For example, " Ro " becomes "ro" and matches "Rock" but
                // not "Hard Rock". A constraint of only spaces has nonzero length yet trims to "",
                // which every title starts with, so all songs pass.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (song data1 : allSongs) {
                    if (data1.getTitle().toLowerCase().startsWith(filterPattern)) {
                        filteredlist.add(data1);
                    }
                }
            }

            // Prints the match count to standard output; the result does not depend on it.
            System.out.println("Count Number " + filteredlist.size());
            results.values = filteredlist;
            results.count = filteredlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            System.out.println("Count Number 2 " + ((List<song>) results.values).size());
            // The results are copied into filteredlist, which the caller passes as mvalues too.
            filteredlist.clear();
            filteredlist.addAll((List<song>) results.values);
            // mAdapter is the outer adapter, so this rebinds the rows from mvalues.
            mAdapter.notifyDataSetChanged();


        }
    }
}
