/*
 * Draws three thin bars side by side at the bottom of the view, each with its own endlessly
 * repeating height animation. animateBars starts any animator that is not yet running. stopBars
 * cancels them all and drops every bar back to its resting height.
 */
package s9music.mp3player.galaxyS10musicplayer.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import s9music.mp3player.galaxyS10musicplayer.R;

/**
 * A few vertical bars that rise and fall while a song plays. The bars grow from the bottom.
 */
public class EqualizerView extends LinearLayout {

    private static final int BARS = 3;
    private static final long[] DURATIONS = {300, 450, 370};

    private View[] bars = new View[BARS];
    private ObjectAnimator[] animators = new ObjectAnimator[BARS];

    public EqualizerView(Context context) {
        super(context);
        init(context);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // 3 dp in pixels, truncated: at density 1.5 this is 4 px wide with 2 px margins, so bars
        // sit 4 px apart.
        int width = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < BARS; i++) {
            bars[i] = new View(context);
            LayoutParams params = new LayoutParams(width, LayoutParams.MATCH_PARENT);
            params.setMargins(width / 2, 0, width / 2, 0);
            addView(bars[i], params);
            // Resting height before any animation, the same value stopBars restores.
            bars[i].setScaleY(0.3f);
            // The keyframes begin and end at 0.2, so each repeat continues without a jump.
            animators[i] = ObjectAnimator.ofFloat(bars[i], View.SCALE_Y, 0.2f, 1f, 0.4f, 0.8f, 0.2f);
            // Cycles of 1200, 1800 and 1480 ms keep the three bars out of step.
            animators[i].setDuration(DURATIONS[i] * 4);
            animators[i].setRepeatCount(ValueAnimator.INFINITE);
        }
        setBarColor(ContextCompat.getColor(context, R.color.main_current));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // scale from the bottom edge of each bar
        for (View bar : bars) {
            // A bar's height is only known after layout, and it is read again on each layout in
            // case it changed.
            bar.setPivotY(bar.getHeight());
        }
    }

    public void animateBars() {
        for (ObjectAnimator animator : animators) {
            // Skipping started animators keeps repeated calls from snapping bars back to the first
            // keyframe.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    public void stopBars() {
        for (int i = 0; i < BARS; i++) {
            // Cancelling leaves a bar at whatever height it had reached, so the height is reset
            // after.
            animators[i].cancel();
            bars[i].setScaleY(0.3f);
        }
    }

    public void setBarColor(int color) {
        for (View bar : bars) {
            bar.setBackgroundColor(color);
        }
    }
}
