/*
 * Measures as a frame layout and then forces its height to five eighths of its measured width,
 * giving a fixed 16:10 box whatever height the parent allows.
 */
package com.braletec.espreso.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RectangleFrameLayout extends FrameLayout {
    public RectangleFrameLayout(Context context) {
        super(context);
    }

    public RectangleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: width 320 gives 200, and width 333 gives 208.125, rounded to 208. Children were
        // measured against the original height spec, not this one.
        int height = Math.round(getMeasuredWidth() * 0.625f);

        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
