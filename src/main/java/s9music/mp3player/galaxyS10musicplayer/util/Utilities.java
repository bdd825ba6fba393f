package s9music.mp3player.galaxyS10musicplayer.util;

import java.util.Locale;

/**
 * Time and seek-bar arithmetic for the player screen. The seek bar runs from 0 to 100 over the
 * song's duration.
 */
public class Utilities {

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on. For example 3,725,000 gives "1:02:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Hours are not capped at 24, so 90,000,000 gives "25:00:00".
        long hours = milliseconds / 3600000;
        // Minutes and seconds are taken modulo the next unit up, so they always stay within 0..59.
        long minutes = (milliseconds % 3600000) / 60000;
        long seconds = (milliseconds % 60000) / 1000;
        if (hours > 0) {
            return hours + ":" + String.format(Locale.US, "%02d", minutes) + ":" + String.format(Locale.US, "%02d", seconds);
        }
        return minutes + ":" + String.format(Locale.US, "%02d", seconds);
    }

    /**
     * The share of the song played, 0..100. A zero duration gives 0.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        // Dividing in double keeps the fraction: 30,000 of 120,000 gives 25, where long division
        // would give 0. A zero total never throws, and (int) of NaN is 0.
        return (int) (((double) currentDuration / totalDuration) * 100);
    }

    /**
     * The time in milliseconds at a seek-bar progress of 0..100.
     */
    public int progressToTimer(int progress, int totalDuration) {
        // For example, progress 50 of 200,000 gives 100,000.
        return (int) (((double) progress / 100) * totalDuration);
    }
}
