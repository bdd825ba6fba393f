/*
 * Shows theme images, given as drawable resource ids, in a RecyclerView with two click paths per
 * row. Tapping the image itself sets that drawable as the background of the ImageView passed to
 * the constructor, with no listener involved. Tapping the theme_apply layout hands the id to the
 * OnItemClickListener, if one is set. Picasso loads each thumbnail into the row's theme_img.
 */
package s9music.mp3player.galaxyS10musicplayer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;

public class ThemeAdapter extends RecyclerView.Adapter {
    Context context;
    ImageView set_theme_img;
    public ThemeAdapter(Context context, ArrayList assetarray, ImageView set_theme_img) {
        this.context = context;
        this.assetarray = assetarray;
        this.set_theme_img = set_theme_img;
    }

    /**
     * Holds Integer resource ids; the raw list is cast on each use, so any other element type
     * fails with ClassCastException at bind or click.
     */
    ArrayList assetarray;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_lay_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RequestCreator load = Picasso.get().load((Integer) assetarray.get(position));
        // These calls configure the same RequestCreator held in load, so they still apply to the
        // into call below. fit scales to the measured size of theme_img, and bg is shown both
        // while loading and on failure.
        load.fit().centerCrop().placeholder(R.drawable.bg).error(R.drawable.bg);
        load.into(((MyViewHolder) holder).theme_img);
        ((MyViewHolder) holder).theme_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, unlike the holder's click, which reads
                // getAdapterPosition.
                Drawable mDrawablee = context.getResources().getDrawable((Integer) assetarray.get(position));
                // setBackground needs API 16; on older devices the tap changes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    set_theme_img.setBackground(mDrawablee);
                }
            }
        });
    }
    /**
     * Null until setOnItemClickListener is called.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void onthemeclick(Integer theme);
    }
    @Override
    public int getItemCount() {
        return assetarray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout theme_apply;
        ImageView theme_img;
        public MyViewHolder(View view) {
            super(view);
            this.theme_img = view.findViewById(R.id.theme_img);
            this.theme_apply = view.findViewById(R.id.theme_apply);
            this.theme_apply.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // A click before any listener is set is ignored.
            // getAdapterPosition is NO_POSITION (-1) while the layout is changing, so that click
            // is ignored too.
            if (onItemClickListener!=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                onItemClickListener.onthemeclick((Integer) assetarray.get(getAdapterPosition()));
            }
        }
    }
}
