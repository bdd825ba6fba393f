/*
 * Shows songs as title-and-artist rows and reports taps. Each row's ViewHolder listens on its
 * ll_main layout. On a tap it passes the song and its adapter position to the OnItemClickListener
 * set through setOnItemClickListener. The adapter keeps the caller's list reference rather than a
 * copy, so edits to that list appear after setgif() calls notifyDataSetChanged.
 */
package s9music.mp3player.galaxyS10musicplayer.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.model.song;

class Listdialogadapter extends RecyclerView.Adapter{
    Context context;
    ArrayList<song> storeSonglist;
    OnItemClickListener onItemClickListener;

    /**
     * The list is stored as given; a null list would fail on the first getItemCount.
     */
    public Listdialogadapter(Context context, ArrayList<song> storeSonglist) {
        this.context = context;
        this.storeSonglist = storeSonglist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dialog_rowlayout, parent, false);
        return new MyViewHolder(itemView);
    }
    /**
     * Rebinds every row from the current contents of the shared list.
     */
    public void setgif() {
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.songView.setText(storeSonglist.get(position).getTitle());
        // Each text is forced to one line so long titles or artists don't change the row height.
        myViewHolder.songView.setSingleLine();
        myViewHolder.artistView.setText(storeSonglist.get(position).getArtist());
        myViewHolder.artistView.setSingleLine();

    }

    @Override
    public int getItemCount() {
        return storeSonglist.size();
    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView songView;
        TextView artistView;
        LinearLayout ll_main;

        public MyViewHolder(View itemView) {
            super(itemView);
           songView=itemView.findViewById(R.id.song_title);
           artistView=itemView.findViewById(R.id.song_artist);
            ll_main=itemView.findViewById(R.id.ll_main);
            ll_main.setOnClickListener(this);

        }



        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set, or while getAdapterPosition() is NO_POSITION
            // during layout changes, are ignored.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position is read at click time rather than at bind time, so a row that moved
                // after binding still reports the song now at its position.
                onItemClickListener.onSongclick(view, storeSonglist.get(getAdapterPosition()), getAdapterPosition());

            }
        }
    }
    /**
     * Implemented by the screen showing the list; it receives the clicked view, its song and its
     * position.
     */
    public interface OnItemClickListener {
        void onSongclick(View view, song s, int position);

    }
}
