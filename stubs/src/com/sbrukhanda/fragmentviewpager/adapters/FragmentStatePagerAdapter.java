// Stand-in for the FragmentViewPager library's FragmentStatePagerAdapter (not served): the androidx
// FragmentStatePagerAdapter with pages made by instantiateFragment(int), which keeps the current
// page's fragment for FragmentViewPager and tells the pager after each update of its pages.
package com.sbrukhanda.fragmentviewpager.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sbrukhanda.fragmentviewpager.FragmentViewPager;

public abstract class FragmentStatePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private Fragment primaryFragment;

    @SuppressWarnings("deprecation")
    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment instantiateFragment(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return instantiateFragment(position);
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryFragment = (Fragment) object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object == primaryFragment) {
            primaryFragment = null;
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        if (container instanceof FragmentViewPager) {
            ((FragmentViewPager) container).updateVisibleFragment();
        }
    }
}
