/*
 * Binds artists into RecyclerView rows showing the name, a song count, an album count from
 * Constant.albumsize and a one-letter badge taken from the name. Taps on the row container go to
 * the OnItemClickListener with that artist's song list and name, looked up by the holder's adapter
 * position at tap time.
 */
package s9music.mp3player.galaxyS10musicplayer.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.model.Artist_info;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;

public class ArtistAdapter extends RecyclerView.Adapter {

    private final Context context;
    ArrayList<Artist_info> songList;
    OnItemClickListener onItemClickListener;
    /**
     * This field and artis are overwritten on each bind with the last bound row's list and name;
     * click handling reads songList instead.
     */
    ArrayList<song> song;
    FragmentActivity activity;
    String artis;

    public interface OnItemClickListener {
        void onArtistclick(View v, ArrayList<song> s, String artistname);
    }

    public ArtistAdapter(Context context, ArrayList<Artist_info> list, FragmentActivity activity) {
        this.context = context;
        songList = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.artist_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        song = songList.get(i).getList();
        artis = songList.get(i).getName();
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.tv_artist.setText(songList.get(i).getName());

        // The count is the list size followed by a fixed label, e.g. 3 songs give "3 Song" and 1
        // song gives "1 Song".
        holder1.tv_song.setText(songList.get(i).getList().size() + " Song");
        holder1.tv_artist.setSingleLine(true);

        holder1.tv_album.setText(Constant.albumsize(songList.get(i).getList()) + " Album");

        // The badge skips a leading '<', e.g. "<abc>" shows "a" and "Queen" shows "Q". The name
        // must be non-empty, and at least two characters long when it starts with '<', or charAt
        // throws.
        char firstchar = songList.get(i).getName().charAt(0);

        if (String.valueOf(firstchar).equals("<")) {
            firstchar = songList.get(i).getName().charAt(1);
            holder1.artist_img.setText(String.valueOf(firstchar));
        } else {
            holder1.artist_img.setText(String.valueOf(firstchar));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_artist;
        TextView tv_song;
        TextView tv_album;
        RelativeLayout ll_all_artist;
        TextView artist_img;

        public MyViewHolder(View view) {
            super(view);
            ll_all_artist = view.findViewById(R.id.ll_all_artist);
            artist_img = view.findViewById(R.id.artist_img);
            tv_artist = view.findViewById(R.id.tv_artist);
            tv_album = view.findViewById(R.id.tv_album);
            tv_song = view.findViewById(R.id.tv_song);
            // Only the row container gets the click handler, so onClick sends every tap to
            // onArtistclick without checking the view id.
            ll_all_artist.setOnClickListener(this);

        }


        @Override
        public void onClick(final View view) {

            if (onItemClickListener != null) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it follows insertions and removals made since the bind.
                onItemClickListener.onArtistclick(view, songList.get(getAdapterPosition()).getList(), songList.get(getAdapterPosition()).getName());
            }

        }
    }
}
