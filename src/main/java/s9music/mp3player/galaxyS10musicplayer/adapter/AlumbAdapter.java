/*
 * Binds a list of albums into a RecyclerView, showing each album's name and artwork, and reports
 * taps to an OnItemClickListener with that album's song list and name. The getalbumview mode
 * string is read twice: onCreateViewHolder uses it to pick the row layout, and MyViewHolder uses
 * it to pick the container type. Both reads must agree, or the lookup of R.id.ll_alumb_row lands
 * in a field of the wrong type. Artwork comes from the media store album-art URI of the album's
 * first song and is loaded by Picasso. A tap may first show the interstitial kept in
 * SplashActivity before the listener runs.
 */
package s9music.mp3player.galaxyS10musicplayer.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.model.Alumb_info;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.SplashActivity;

public class AlumbAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<Alumb_info> songList;
    OnItemClickListener onItemClickListener;
    /**
     * Must be non-null, since equals is called on it; "GRID" selects the grid row layout and any
     * other value selects the list row layout.
     */
    String getalbumview;
    /**
     * This field and alumb are overwritten on every bind with the last bound row's songs and name,
     * so they do not identify the row that is tapped.
     */
    ArrayList<song> song;
    String alumb;

    public interface OnItemClickListener {
        void onAlbumclick(View v, ArrayList<song> s, String name);
    }

    public AlumbAdapter(Context context, ArrayList<Alumb_info> list, String getalbumview) {
        this.context = context;
        songList = list;
        this.getalbumview = getalbumview;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView;
        if (getalbumview.equals("GRID")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alubm_row, parent, false);
            return new MyViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alubm_list_row, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        song = songList.get(i).getList();
        alumb = songList.get(i).getName();
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.alumb_name.setText(songList.get(i).getName());
        holder1.alumb_name.setSingleLine(true);

        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");

        Uri albumArtUri = ContentUris.withAppendedId(
                sArtworkUri, songList.get(i).getList().get(0).getAlbumArt());
        // fit() sizes the image to the view after layout, and the logo is shown both while loading
        // and when the URI yields no image.
        Picasso.get().load(albumArtUri).fit().centerCrop()
                .placeholder(R.drawable.logo).error(R.drawable.logo)
                .into(holder1.alumb_img);
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView alumb_name;
        CircleImageView alumb_img;
        CardView ll_alumb_row;
        RelativeLayout Rl_alumb_row;

        /**
         * The same id names a CardView in the grid layout and a RelativeLayout in the list layout,
         * so only the field matching the mode is filled and the other stays null.
         */
        public MyViewHolder(View view) {
            super(view);
           if (getalbumview.equals("GRID")){
               ll_alumb_row = view.findViewById(R.id.ll_alumb_row);
           }else {
               Rl_alumb_row = view.findViewById(R.id.ll_alumb_row);
           }
            alumb_img = view.findViewById(R.id.alumb_img);
            alumb_name = view.findViewById(R.id.alumb_name);
            if (getalbumview.equals("GRID")){
                ll_alumb_row.setOnClickListener(this);
            }else {
                Rl_alumb_row.setOnClickListener(this);
            }


        }


        @Override
        public void onClick(final View view) {

            if (onItemClickListener != null) {
                // About one click in three shows an interstitial ad before opening the album
                Random r = new Random();
                // nextInt(3) yields 0, 1 or 2, so randomNum is 1, 2 or 3, and only 2 takes the ad
                // path.
                int randomNum = r.nextInt(3) + 1;
                if (randomNum == 2){
                    if (SplashActivity.interstitialAdmob1.isLoaded()) {
                        // Show the ad, then open the album after a short delay
                        SplashActivity.interstitialAdmob1.show();
                        // The position is read inside run, one second after the tap, so a list
                        // change during the delay changes which album is opened.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onItemClickListener.onAlbumclick(view, songList.get(getAdapterPosition()).getList(),songList.get(getAdapterPosition()).getName());
                            }
                        }, 1000);
                    } else {
                        // When the ad roll hits but no interstitial is loaded, the album opens at
                        // once with no delay.
                        onItemClickListener.onAlbumclick(view, songList.get(getAdapterPosition()).getList(),songList.get(getAdapterPosition()).getName());
                    }
                }else {
                    onItemClickListener.onAlbumclick(view, songList.get(getAdapterPosition()).getList(),songList.get(getAdapterPosition()).getName());
                }

            }

        }
    }
}
