/*
 * Runs as a started, unbound service whose onStartCommand chooses what to do by the intent action.
 * The start action builds the notification and calls startForeground with it. The other three
 * actions come from the notification's own buttons and drive playback through MainActivity.mp and
 * Constant.playsong. The current position comes from PrefUtils and the list from Constant's stored
 * list, and next and previous work out the new index from those. Returning START_NOT_STICKY means
 * the system does not recreate the service with a null intent after killing it.
 */
package s9music.mp3player.galaxyS10musicplayer.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Keeps a foreground notification with the current song and previous, play/pause and next
 * buttons. Constant.startService sends STARTFOREGROUND_ACTION on every change of song or state.
 */
public class NotificationService extends Service {
    public static final String STARTFOREGROUND_ACTION = "com.marothiatechs.customnotification.action.startforeground";
    public static final String PREV_ACTION = "s9music.mp3player.galaxyS10musicplayer.action.prev";
    public static final String PLAY_ACTION = "s9music.mp3player.galaxyS10musicplayer.action.play";
    public static final String NEXT_ACTION = "s9music.mp3player.galaxyS10musicplayer.action.next";
    /**
     * The id is the same each time, so each startForeground call replaces the one notification
     * instead of adding another.
     */
    public static final int NOTIFICATION_ID = 101;
    private static final String CHANNEL_ID = "music_player";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = this;
        String action = intent.getAction();
        if (STARTFOREGROUND_ACTION.equals(action)) {
            // Rebuilding on every call keeps the title and the play or pause button in step with
            // the player.
            startForeground(NOTIFICATION_ID, buildNotification());
        } else if (PLAY_ACTION.equals(action)) {
            // As the player screen: pause or resume the live player, or start the saved song.
            if (MainActivity.mp != null) {
                if (MainActivity.mp.isPlaying()) {
                    MainActivity.mp.pause();
                } else {
                    MainActivity.mp.start();
                }
                Constant.startService(context);
            } else {
                // No live player, so the saved list starts at the saved position.
                Constant.playsong(Constant.getStoreSonglist(context), PrefUtils.getSongPos(context), context, Constant.getStoreSonglist(context));
            }
        } else if (NEXT_ACTION.equals(action)) {
            // Wraps to the first song after the last one.
            int x = PrefUtils.getSongPos(context);
            // With 5 songs, position 2 moves to 3, and position 4 (the last) moves to 0.
            if (x < (Constant.getStoreSonglist(context).size() - 1)) {
                Constant.playsong(Constant.getStoreSonglist(context), x + 1, context, Constant.getStoreSonglist(context));
            } else {
                Constant.playsong(Constant.getStoreSonglist(context), 0, context, Constant.getStoreSonglist(context));
            }
        } else if (PREV_ACTION.equals(action)) {
            // At the first song, previous replays it.
            int x = PrefUtils.getSongPos(context);
            // Position 3 moves to 2; position 0 stays at 0.
            if (x > 0) {
                Constant.playsong(Constant.getStoreSonglist(context), x - 1, context, Constant.getStoreSonglist(context));
            } else {
                Constant.playsong(Constant.getStoreSonglist(context), 0, context, Constant.getStoreSonglist(context));
            }
        }
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id changes nothing, so each
            // build may call this. Low importance makes no sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Music Player", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Ongoing stops the notification being swiped away, and setShowWhen(false) hides the
        // timestamp.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setOngoing(true)
                .setShowWhen(false);
        // With an empty library there is nothing to play, so only "No Songs" is shown.
        if (PrefUtils.getCurrentSongPlay(this)) {
            builder.setContentTitle("No Songs");
        } else {
            song current = Constant.getcurrentsong(this);
            builder.setContentTitle(current.getTitle())
                    .setContentText(current.getArtist())
                    .addAction(android.R.drawable.ic_media_previous, "Previous", actionIntent(PREV_ACTION))
                    .addAction(MainActivity.mp != null && MainActivity.mp.isPlaying()
                                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                            MainActivity.mp != null && MainActivity.mp.isPlaying() ? "Pause" : "Play",
                            actionIntent(PLAY_ACTION))
                    .addAction(android.R.drawable.ic_media_next, "Next", actionIntent(NEXT_ACTION));
        }
        return builder.build();
    }

    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(this, NotificationService.class);
        intent.setAction(action);
        // All three intents use request code 0 and no flags. Intent matching compares actions, so
        // the different actions keep the three PendingIntents distinct.
        return PendingIntent.getService(this, 0, intent, 0);
    }
}
