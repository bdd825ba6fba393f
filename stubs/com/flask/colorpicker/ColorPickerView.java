// Stand-in for the colour picker library's picker view (library not served by any registry):
// a row of `density` hue swatches above a bar showing the selected colour. A touch selects the
// swatch under the finger; lifting the finger reports it to the listener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /** Only FLOWER is used; every type draws the same swatch row. */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final int[] colors;
    private int selectedColor;
    private final OnColorSelectedListener listener;
    private final Paint paint = new Paint();

    public ColorPickerView(Context context, int initialColor, int density, OnColorSelectedListener listener) {
        super(context);
        this.selectedColor = initialColor;
        this.listener = listener;
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (96 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / colors.length;
        float h = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * w, 0, (i + 1) * w, h, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, h, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() * colors.length / getWidth());
            index = Math.max(0, Math.min(colors.length - 1, index));
            selectedColor = colors[index];
            invalidate();
            if (action == MotionEvent.ACTION_UP) {
                listener.onColorSelected(selectedColor);
                performClick();
            }
        }
        return true;
    }
}
