package s9music.mp3player.galaxyS10musicplayer;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import s9music.mp3player.galaxyS10musicplayer.assistivetouch.instance.WindowManagerInstance;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.EasyTouchView;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.MutiTaskMainView;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part of a run under Robolectric: the media library, Picasso's provider, the song
 * files, the storage permission, and starting the launcher. Shared by the start command and the
 * tests.
 */
public class Host {

    /**
     * Read through Paths.get, so the path is relative to the working directory.
     */
    public static final String DEFAULT_SONGS = "stubs/songs.txt";

    /**
     * Installs the media library stand-in and Picasso's provider, as the phone does for an app.
     */
    public static void installProviders() {
        // Registered under "media", the authority MediaStore URIs use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Both providers must be in place before start(), which builds the activities that use
        // them.
        Robolectric.setupContentProvider(PicassoProvider.class, app().getPackageName() + ".com.squareup.picasso");
    }

    /**
     * Adds every song of the file: one per line, "path|title|artist|album|durationMs|dateAdded",
     * the path relative to external storage; blank lines and lines starting with # are skipped.
     * Returns the absolute paths of the files made.
     */
    public static List<String> addSongs(String fileName) throws IOException {
        List<String> paths = new ArrayList<>();
        // A missing file throws here instead of adding nothing.
        for (String line : Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8)) {
            // Trimmed first, so an indented "#" line is skipped too, and field values lose no
            // inner spaces.
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            paths.add(addSong(line));
        }
        return paths;
    }

    /**
     * Adds one song given as a line of the songs file: creates its file, inserts its row into the
     * media library (songs of one album share an album_id) and tells ShadowMediaPlayer its
     * duration. Returns the file's absolute path.
     */
    public static String addSong(String line) throws IOException {
        // A limit of -1 keeps empty trailing fields, so each position keeps its meaning; a line
        // with fewer than six fields throws.
        String[] f = line.split("\\|", -1);
        File file = new File(Environment.getExternalStorageDirectory(), f[0]);
        file.getParentFile().mkdirs();
        // A few bytes, so the file exists with content. Playback length comes from
        // ShadowMediaPlayer, not from these bytes.
        Files.write(file.toPath(), new byte[]{'I', 'D', '3', 3, 0});
        int duration = Integer.parseInt(f[4]);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.TITLE, f[1]);
        values.put(MediaStore.Audio.Media.ARTIST, f[2]);
        values.put(MediaStore.Audio.Media.ALBUM, f[3]);
        // Looked up before the insert, so this song's own row is not yet counted.
        values.put(MediaStore.Audio.Media.ALBUM_ID, albumId(f[3]));
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.DATE_ADDED, Long.parseLong(f[5]));
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        // Registered under the same path the player is given, so the player reports this duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        return file.getAbsolutePath();
    }

    /**
     * The album_id of an album already in the library, or one past the largest in use.
     */
    private static long albumId(String album) {
        // An empty library gives album_id 1.
        long max = 0;
        Cursor cursor = app().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                // The first row whose album name matches wins. The name match is exact and
                // case-sensitive.
                if (album.equals(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)))) {
                    // Closed before the early return as well as after the loop.
                    cursor.close();
                    return id;
                }
                max = Math.max(max, id);
            }
            cursor.close();
        }
        return max + 1;
    }

    /**
     * Grants the storage permissions the launcher asks for.
     */
    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts the launcher and follows it to the activity it opens. Returns that activity's
     * controller, or null when the launcher opened none. The player statics, which outlive a
     * test, and the floating views, are cleared first.
     */
    public static ActivityController<MainActivity> start() {
        // Released before it is dropped, so no earlier test's player stays prepared or playing.
        if (MainActivity.mp != null) {
            MainActivity.mp.release();
            MainActivity.mp = null;
        }
        // These statics live across tests in one JVM, so a queue from an earlier test would leak
        // in.
        MainActivity.queue.clear();
        MainActivity.moreplaynext.clear();
        // As in a new process, no floating button is shown yet, the main screen builds the panel
        // and button body anew, and they go to this test's window manager.
        MutiTaskMainView.relativelaout_view = null;
        EasyTouchView.easy_touch_lay = null;
        EasyTouchView.isAlive = false;
        try {
            // The field is private and static, so it is cleared by reflection. AssertionError
            // makes a renamed field fail at once.
            Field windowManager = WindowManagerInstance.class.getDeclaredField("windowManager");
            windowManager.setAccessible(true);
            windowManager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // With no next intent there is nothing to follow; callers that call get() must expect
        // null.
        if (next == null) {
            return null;
        }
        // The splash screen's intent is passed on, so its extras reach the main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Idle so layout and list loading posted during setup have run before the caller looks.
        idle();
        return main;
    }

    /**
     * Runs what is due on the main thread (layout, posted work).
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What the screen shows, one line each: the tabs (the selected one in brackets), the search
     * text, texts outside lists, and each visible list row's texts joined by " | ". Of a pager only
     * the current page is read (the one a page change goes to: Robolectric draws nothing, so a
     * pager's scroll never runs).
     */
    public static String screen(Activity activity) {
        idle();
        StringBuilder out = new StringBuilder();
        dump(activity.findViewById(android.R.id.content), out);
        return out.toString();
    }

    private static void dump(View view, StringBuilder out) {
        // isShown is false under any hidden parent, so the whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Order matters: EditText before TextView, since it is one, and RecyclerView and ViewPager
        // before the plain ViewGroup case.
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            out.append("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                out.append(tab.isSelected() ? " [" + tab.getText() + "]" : " " + tab.getText());
            }
            out.append('\n');
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Only attached children are read, which are the rows laid out on screen, not every
            // item of the adapter.
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                if (!texts.isEmpty()) {
                    out.append("  ").append(String.join(" | ", texts)).append('\n');
                }
            }
        } else if (view instanceof ViewPager) {
            // Pages are laid out side by side; the current one starts one page width per item in.
            ViewPager pager = (ViewPager) view;
            // For example, width 1080 with no padding and margin 20 gives 1100, so item 2 starts
            // at 2200.
            int pageWidth = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
            int left = pager.getPaddingLeft() + pager.getCurrentItem() * pageWidth;
            View current = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // The nearest left edge wins, not an exact one, so a page slightly off its slot is
                // still picked.
                if (current == null || Math.abs(page.getLeft() - left) < Math.abs(current.getLeft() - left)) {
                    current = page;
                }
            }
            if (current != null) {
                dump(current, out);
            }
        } else if (view instanceof EditText) {
            if (((EditText) view).getText().length() > 0) {
                out.append("Search: ").append(((EditText) view).getText()).append('\n');
            }
        } else if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out);
            }
        }
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                // Texts are gathered in tree order, which is the order the row shows them.
                texts.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }

    /** The row of a list that shows the text, or null. */
    public static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(group.getChildAt(i), texts);
            // The whole text must match; a substring does not find the row.
            if (texts.contains(text)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        // Depth first and pre-order, and the view itself counts, so a match at the root returns
        // the root.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Gives or takes the grant to write system settings (a default ringtone or alarm). */
    public static void canWriteSettings(boolean granted) {
        // MODE_ERRORED is what a refused grant reads as; MODE_ALLOWED grants it.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app().getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The list of the popup menu shown last. */
    public static ListView popupMenu() {
        // The cast expects the popup's content to be a ListView, as a popup menu's is.
        return (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
