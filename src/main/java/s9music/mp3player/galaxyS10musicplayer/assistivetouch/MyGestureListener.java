/*
 * Treats a fling as handled only when it covers at least 150 px horizontally, at least 100 px
 * vertically, and has a horizontal speed of at least 100 px per second. For example, dx 200, dy
 * 120 and vx 300 return true, while dy 50 returns false.
 */
package s9music.mp3player.galaxyS10musicplayer.assistivetouch;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_MIN_DISTANCE = 150;
    private static final int SWIPE_MAX_OFF_PATH = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        float e1X = e1.getX();
        float e1Y = e1.getY();
        float e2X = e2.getX();
        float e2Y = e2.getY();


        float deltaY = Math.abs(e1Y - e2Y);
        // Signed, but only its magnitude is tested, so left and right flings count the same.
        float deltaX = e2X - e1X;

        if (deltaY < SWIPE_MAX_OFF_PATH
                || Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY
                || Math.abs(deltaX) < SWIPE_MIN_DISTANCE) {
            return false;
        }

        return true;
    }
}
