/*
 * Measures as an ImageView and then sets the height equal to the measured width, so the view is
 * always square and the height spec is ignored.
 */
package com.braletec.espreso.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured width of 240 gives 240 by 240, even if the parent offered only 100
        // in height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
