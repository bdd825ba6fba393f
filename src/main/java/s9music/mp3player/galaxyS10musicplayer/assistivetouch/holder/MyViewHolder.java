/*
 * Starts and stops the single floating button, using EasyTouchView's static isAlive flag as the
 * guard. A second show call adds no second button, and hide does nothing when no button is
 * showing.
 */
package s9music.mp3player.galaxyS10musicplayer.assistivetouch.holder;

import s9music.mp3player.galaxyS10musicplayer.assistivetouch.instance.WindowManagerInstance;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.EasyTouchView;

/**
 * Holds the one floating button; WindowManagerInstance's context must be set first.
 */
public class MyViewHolder {
    private static EasyTouchView easyTouchView;

    public static void showEasyTouchView() {
        if (!EasyTouchView.isAlive) {
            easyTouchView = new EasyTouchView(WindowManagerInstance.applicationContext);
            easyTouchView.show();
        }
    }

    public static void hideEasyTouchView() {
        if (EasyTouchView.isAlive) {
            // hide also closes any open panel before it removes the button window.
            easyTouchView.hide();
        }
    }
}
