package s9music.mp3player.galaxyS10musicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import s9music.mp3player.galaxyS10musicplayer.R;

/**
 * The app's stored settings and state, in one SharedPreferences file. Each value is read under
 * the key it is written under.
 */
public class PrefUtils {

    private static final String PREFS = "musicplayer_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Tab flags: each tab of the main screen is shown while its flag is on (the default).
    public static boolean gettrack(Context context) {
        return prefs(context).getBoolean("track", true);
    }

    public static void settrack(Context context, boolean value) {
        prefs(context).edit().putBoolean("track", value).apply();
    }

    public static boolean getartist(Context context) {
        return prefs(context).getBoolean("artist", true);
    }

    public static void setartist(Context context, boolean value) {
        prefs(context).edit().putBoolean("artist", value).apply();
    }

    public static boolean getalbum(Context context) {
        return prefs(context).getBoolean("album", true);
    }

    public static void setalbum(Context context, boolean value) {
        prefs(context).edit().putBoolean("album", value).apply();
    }

    public static boolean getplaylist(Context context) {
        return prefs(context).getBoolean("playlist", true);
    }

    public static void setplaylist(Context context, boolean value) {
        prefs(context).edit().putBoolean("playlist", value).apply();
    }

    public static boolean getfolderlist(Context context) {
        return prefs(context).getBoolean("folderlist", true);
    }

    public static void setfolderlist(Context context, boolean value) {
        prefs(context).edit().putBoolean("folderlist", value).apply();
    }

    // "GRID" shows albums as cards, any other value as a list.
    public static String getalbumview(Context context) {
        return prefs(context).getString("albumview", "GRID");
    }

    public static void setalbumview(Context context, String value) {
        prefs(context).edit().putString("albumview", value).apply();
    }

    // Drawable id of the background theme.
    public static int getbgthemePos(Context context) {
        return prefs(context).getInt("bgthemePos", R.drawable.bg);
    }

    public static void setbgthemePos(Context context, int value) {
        prefs(context).edit().putInt("bgthemePos", value).apply();
    }

    public static boolean getrepeat(Context context) {
        return prefs(context).getBoolean("repeat", false);
    }

    public static void setrepeat(Context context, boolean value) {
        prefs(context).edit().putBoolean("repeat", value).apply();
    }

    // Position of the current song in the stored song list.
    public static int getSongPos(Context context) {
        return prefs(context).getInt("SongPos", 0);
    }

    public static void setSongPos(Context context, int value) {
        prefs(context).edit().putInt("SongPos", value).apply();
    }

    // Whether the floating button is on.
    public static boolean getswitch(Context context) {
        return prefs(context).getBoolean("switch", false);
    }

    public static void setswitch(Context context, boolean value) {
        prefs(context).edit().putBoolean("switch", value).apply();
    }

    // Colour of the floating panel and button.
    public static int getbarcolor(Context context) {
        return prefs(context).getInt("barcolor", ContextCompat.getColor(context, R.color.main_current));
    }

    public static void setbarcolor(Context context, int value) {
        prefs(context).edit().putInt("barcolor", value).apply();
    }

    // True when the library is empty: the screens then show "No Songs" instead of a current song.
    // Nothing is known before the start has read the library, so it starts true.
    public static boolean getCurrentSongPlay(Context context) {
        return prefs(context).getBoolean("CurrentSongPlay", true);
    }

    public static void setCurrentSongPlay(Context context, boolean value) {
        prefs(context).edit().putBoolean("CurrentSongPlay", value).apply();
    }

    // JSON lists written by Constant; null when nothing is stored yet.
    public static String getSongList(Context context) {
        return prefs(context).getString("SongList", null);
    }

    public static void setSongList(Context context, String value) {
        prefs(context).edit().putString("SongList", value).apply();
    }

    public static String getsortSongList(Context context) {
        return prefs(context).getString("sortSongList", null);
    }

    public static void setsortSongList(Context context, String value) {
        prefs(context).edit().putString("sortSongList", value).apply();
    }

    public static String getcurrentSongList(Context context) {
        return prefs(context).getString("currentSongList", null);
    }

    public static void setcurrentSongList(Context context, String value) {
        prefs(context).edit().putString("currentSongList", value).apply();
    }

    // The theme colour the status bar is darkened from.
    public static int getNColorValue(Context context) {
        return ContextCompat.getColor(context, R.color.main_current);
    }

    // The darkened status bar colour, written by Constant.darkenColor.
    public static int getSColorValue(Context context) {
        return prefs(context).getInt("SColorValue", ContextCompat.getColor(context, R.color.main_current));
    }

    public static void setSColorValue(Context context, int value) {
        prefs(context).edit().putInt("SColorValue", value).apply();
    }
}
