/*
 * Draws a rounded, colour-filled button in its own overlay window and moves it by rewriting that
 * window's WindowManager layout params. One touch listener passes each event, in screen
 * coordinates, to a GestureDetector and then tracks the drag itself. On release it snaps the
 * button to the left or right edge when the detector returned true, or toggles the panel when the
 * finger never passed the touch slop. show and hide add and remove the window and keep the static
 * isAlive flag in step with it. The panel view is read from the static
 * MutiTaskMainView.relativelaout_view, so that view must be built before the first tap.
 */
package s9music.mp3player.galaxyS10musicplayer.assistivetouch.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.MyGestureListener;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.instance.WindowManagerInstance;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * The floating button over other apps. Dragging moves it, a fling throws it to the screen edge in
 * the fling's direction, and a tap shows or hides the MutiTaskMainView panel.
 */
public class EasyTouchView extends FrameLayout {
    /**
     * True between show and hide. MyViewHolder reads it so it never adds a second button and never
     * removes one that is not in the window.
     */
    public static boolean isAlive;
    /**
     * The button's coloured body; the colour picker repaints it.
     */
    public static LinearLayout easy_touch_lay;

    /**
     * The button window's position. The drag and snap code changes x and y here and then pushes
     * them to the window with updateViewLayout.
     */
    private WindowManager.LayoutParams params;
    private GestureDetector gestureDetector;
    /**
     * The panel this button added to the window, or null while it is hidden.
     */
    private View panel;

    public EasyTouchView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.easy_touch_view, this, true);
        easy_touch_lay = findViewById(R.id.easy_touch_lay);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(PrefUtils.getbarcolor(context));
        // The radius is in pixels, so the rounding looks smaller on denser screens.
        shape.setCornerRadius(50);
        easy_touch_lay.setBackground(shape);

        params = newParams();
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which the drag
        // and snap arithmetic relies on. The button starts at the left edge, 200 px down.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 200;

        gestureDetector = new GestureDetector(context, new MyGestureListener());
        // Finger movement up to this distance still counts as a tap and not a drag.
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setOnTouchListener(new View.OnTouchListener() {
            // These fields hold the window position and the raw finger position at ACTION_DOWN.
            // Each move sets the position to the start plus the finger's total offset, not to a
            // step added to the last move.
            private int startX;
            private int startY;
            private float downX;
            private float downY;
            private boolean moved;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The button follows the finger, so the detector gets screen coordinates.
                MotionEvent screenEvent = MotionEvent.obtain(event);
                screenEvent.setLocation(event.getRawX(), event.getRawY());
                boolean fling = gestureDetector.onTouchEvent(screenEvent);
                screenEvent.recycle();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;
                        downX = event.getRawX();
                        downY = event.getRawY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        // For example, with a slop of 16 a finger that drifts 10 px is still a
                        // tap. Once it passes 16 on either axis, moved stays true until the next
                        // down, even if the finger comes back.
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            moved = true;
                        }
                        if (moved) {
                            // Worked example: window x 0 and finger down at raw x 100. With the
                            // finger now at raw x 250, dx is 150, so the window moves to x 150.
                            params.x = startX + dx;
                            params.y = startY + dy;
                            WindowManagerInstance.newInstance().updateViewLayout(EasyTouchView.this, params);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (fling) {
                            // The snap side is chosen by where the finger lifted compared with
                            // where it went down. Moving right puts the button's right edge on the
                            // screen's right edge, at screen width minus button width. Otherwise
                            // the button goes to x 0.
                            if (event.getRawX() > downX) {
                                params.x = getResources().getDisplayMetrics().widthPixels - getWidth();
                            } else {
                                params.x = 0;
                            }
                            WindowManagerInstance.newInstance().updateViewLayout(EasyTouchView.this, params);
                        } else if (!moved) {
                            togglePanel();
                        }
                        break;
                }
                // Returning true for every event keeps the rest of the gesture coming to this
                // listener.
                return true;
            }
        });
    }

    /**
     * Chooses the overlay window type by platform level: TYPE_APPLICATION_OVERLAY from Android O
     * on, and TYPE_PHONE before that. Not focusable, so key input stays with the app underneath.
     * The translucent format lets the rounded corners show through.
     */
    private static WindowManager.LayoutParams newParams() {
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    public void show() {
        WindowManagerInstance.newInstance().addView(this, params);
        isAlive = true;
    }

    public void hide() {
        // Removes the panel first so its window is not left on screen after the button is gone.
        if (panel != null) {
            togglePanel();
        }
        WindowManagerInstance.newInstance().removeView(this);
        isAlive = false;
    }

    /**
     * Adds the panel MainActivity built (MutiTaskMainView.relativelaout_view) centred on the screen,
     * or removes it again.
     */
    public void togglePanel() {
        if (panel == null) {
            panel = MutiTaskMainView.relativelaout_view;
            WindowManager.LayoutParams panelParams = newParams();
            // The panel is as wide as the mutitask_width dimension, wraps its content in height,
            // and sits in the middle of the screen.
            panelParams.width = getResources().getDimensionPixelSize(R.dimen.mutitask_width);
            panelParams.gravity = Gravity.CENTER;
            WindowManagerInstance.newInstance().addView(panel, panelParams);
        } else {
            WindowManagerInstance.newInstance().removeView(panel);
            // Clearing the field marks the panel as hidden, for the next toggle and for hide.
            panel = null;
        }
    }
}
