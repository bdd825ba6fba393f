/*
 * Inflates the panel layout, pads it, and publishes itself and its child views through static
 * fields. Constant and EasyTouchView can then reach them without a reference to this instance. Its
 * background takes the saved bar colour, and the equalizer bars take a darker shade of it. Each
 * new instance overwrites the statics, so the floating button shows the panel built most recently.
 */
package s9music.mp3player.galaxyS10musicplayer.assistivetouch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.EqualizerView;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * The mini panel the floating button opens: current song, bars and play/pause. MainActivity builds
 * it at start, so its static views exist before Constant.startService writes to them.
 */
public class MutiTaskMainView extends RelativeLayout {
    public static ImageView status_bar_album_art;
    public static TextView status_bar_track_name;
    public static TextView status_bar_artist_name;
    public static ImageView status_bar_play;
    public static EqualizerView mEqualizerView;
    /**
     * The panel itself; the colour picker repaints it.
     */
    public static RelativeLayout relativelaout_view;

    public MutiTaskMainView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mutitask_main_view, this, true);
        int padding = getResources().getDimensionPixelSize(R.dimen.mutitask_padding);
        setPadding(padding, padding, padding, padding);

        // The static reference is what EasyTouchView.togglePanel adds to the window.
        relativelaout_view = this;
        status_bar_album_art = findViewById(R.id.status_bar_album_art);
        status_bar_track_name = findViewById(R.id.status_bar_track_name);
        status_bar_artist_name = findViewById(R.id.status_bar_artist_name);
        status_bar_play = findViewById(R.id.status_bar_play);
        mEqualizerView = findViewById(R.id.mEqualizerView);

        relativelaout_view.setBackgroundColor(PrefUtils.getbarcolor(context));
        mEqualizerView.setBarColor(Constant.getDarkerShade(PrefUtils.getbarcolor(context)));

        status_bar_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As the player screen: pause or resume the live player, or start the saved song.
                if (MainActivity.mp != null) {
                    if (MainActivity.mp.isPlaying()) {
                        MainActivity.mp.pause();
                    } else {
                        MainActivity.mp.start();
                    }
                    // Sends the new play state on to the notification.
                    Constant.startService(context);
                } else if (!PrefUtils.getCurrentSongPlay(context)) {
                    // The stored list is passed both as the list to play and as the list to store.
                    Constant.playsong(Constant.getStoreSonglist(context), PrefUtils.getSongPos(context), context, Constant.getStoreSonglist(context));
                }
            }
        });
    }
}
