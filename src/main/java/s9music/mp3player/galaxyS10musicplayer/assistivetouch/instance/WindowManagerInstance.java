/*
 * Caches one WindowManager, fetched lazily from the static applicationContext.
 * setApplicationContext must run before the first newInstance call, or that call throws
 * NullPointerException. A later context change does not replace the cached manager.
 */
package s9music.mp3player.galaxyS10musicplayer.assistivetouch.instance;

import android.content.Context;
import android.view.WindowManager;

public class WindowManagerInstance {

    private static WindowManager windowManager;
    public static Context applicationContext;

    public static WindowManager newInstance() {
        if (windowManager == null) {
            windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
