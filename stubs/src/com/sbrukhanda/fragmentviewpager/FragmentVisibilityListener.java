// Stand-in for the FragmentViewPager library's FragmentVisibilityListener (not served): a pager
// page's fragment implementing it is told when it becomes visible or invisible to the user.
package com.sbrukhanda.fragmentviewpager;

public interface FragmentVisibilityListener {

    void onFragmentVisible();

    void onFragmentInvisible();
}
