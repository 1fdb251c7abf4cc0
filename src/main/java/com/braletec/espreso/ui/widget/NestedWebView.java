/*
 * Lets a WebView take part in nested scrolling: vertical drags are offered to a nested scrolling
 * parent before and after the WebView scrolls itself. onTouchEvent works on a copy of each event.
 * It tracks the last Y position and a running offset for how far the view has moved in the window,
 * so the coordinates the WebView sees stay consistent while the parent moves it. Every
 * NestedScrollingChild method delegates to one NestedScrollingChildHelper.
 */
package com.braletec.espreso.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * A simple WebView extension for making it play nice with the native Android NestedScrollView.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Holds the nested scrolling state for this view. All interface methods below route through
     * it.
     */
    public NestedScrollingChildHelper nestedScrollingHelper = new NestedScrollingChildHelper(this);
    /**
     * Filled by the helper with how far this view moved in its window during the last dispatch;
     * index 1 is Y.
     */
    public final int[] scrollOffset = new int[2];
    /**
     * Filled by the parent with how much of a pre-scroll it consumed; index 1 is Y.
     */
    public final int[] scrollConsumed = new int[2];
    /**
     * Running Y shift, applied to each event so the WebView sees coordinates as if the view had
     * not moved. It is reset on every ACTION_DOWN.
     */
    public int nestedYOffset;
    /**
     * Y of the previous touch event, adjusted for movement of the view in its window.
     */
    public int lastMotionY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without this, the helper's start and dispatch calls do nothing and return false.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean returnValue;

        // A copy is offset and passed on, so the caller's event is never changed.
        MotionEvent event = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        int y = (int) event.getY();
        event.offsetLocation(0, nestedYOffset);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                returnValue = super.onTouchEvent(event);
                lastMotionY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. Example: lastMotionY 500 and y 480 give
                // deltaY 20.
                int deltaY = lastMotionY - y;
                // The parent gets first claim on the drag. If it consumes 5 of 20 and the view
                // shifts by -5, deltaY becomes 15 and lastMotionY becomes 485.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    lastMotionY = y - scrollOffset[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                returnValue = super.onTouchEvent(event);
                // After the WebView handles the event, the remaining deltaY is offered to the
                // parent as unconsumed scroll, and the offsets are updated by any further
                // movement.
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                    lastMotionY -= scrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                returnValue = super.onTouchEvent(event);
                stopNestedScroll();
                break;
            // Other actions, such as extra pointers, are not passed to the WebView and are
            // reported as unhandled.
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }
    @Override
    public boolean performClick() {
        return super.performClick();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }
}
