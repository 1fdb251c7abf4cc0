/*
 * Measures as an ImageView and then replaces the height with five eighths of the measured width,
 * so the view is always 16:10 regardless of the image or the height spec.
 */
package com.braletec.espreso.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectangleImageView extends ImageView {
    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: width 480 gives 300, and width 250 gives 156.25, rounded to 156.
        int height = Math.round(getMeasuredWidth() * 0.625f);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
