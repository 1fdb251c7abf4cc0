/*
 * Serves a caller-built list of fragments and titles to a pager. addFragment appends to both lists
 * together, so the same index in each describes one page. instantiateFragment hands back the
 * stored instance, not a new one, and adding a page does not notify the pager.
 */
package com.braletec.espreso.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sbrukhanda.fragmentviewpager.adapters.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public HomeTabsAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment instantiateFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
