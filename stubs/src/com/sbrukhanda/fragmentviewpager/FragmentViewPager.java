// Stand-in for the FragmentViewPager library's FragmentViewPager (not served): an androidx
// ViewPager that tells the fragment of the current page, when it is a FragmentVisibilityListener,
// that it became visible or invisible, on a page change and on notifyPagerVisible/Invisible.
package com.sbrukhanda.fragmentviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sbrukhanda.fragmentviewpager.adapters.FragmentStatePagerAdapter;

public class FragmentViewPager extends ViewPager {

    private boolean pagerVisible;
    private Fragment visibleFragment;

    public FragmentViewPager(Context context) {
        super(context);
    }

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyPagerVisible() {
        pagerVisible = true;
        updateVisibleFragment();
    }

    public void notifyPagerInvisible() {
        pagerVisible = false;
        updateVisibleFragment();
    }

    /**
     * Called by the adapter once the pages are updated: while the pager is visible, the fragment
     * of the current page is the visible one and the one shown before it becomes invisible.
     */
    public void updateVisibleFragment() {
        Fragment current = null;
        if (pagerVisible && getAdapter() instanceof FragmentStatePagerAdapter) {
            current = ((FragmentStatePagerAdapter) getAdapter()).getPrimaryFragment();
        }
        if (current == visibleFragment) {
            return;
        }
        Fragment previous = visibleFragment;
        visibleFragment = current;
        if (previous instanceof FragmentVisibilityListener) {
            ((FragmentVisibilityListener) previous).onFragmentInvisible();
        }
        if (current instanceof FragmentVisibilityListener) {
            ((FragmentVisibilityListener) current).onFragmentVisible();
        }
    }
}
