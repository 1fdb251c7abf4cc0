/*
 * Turns the menu list into an expandable RecyclerView list. Each top-level item is a parent row
 * drawn by CategoryViewHolder, and its children become SubcategoryViewHolder rows. Both kinds of
 * row receive the same NavigationListener, which reports taps on an item.
 */
package com.braletec.espreso.ui.home.navigation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.braletec.espreso.R;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.ui.home.navigation.adapter.listeners.NavigationListener;
import com.braletec.espreso.ui.home.navigation.adapter.viewholders.CategoryViewHolder;
import com.braletec.espreso.ui.home.navigation.adapter.viewholders.SubcategoryViewHolder;
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class NavigationAdapter extends ExpandableRecyclerAdapter<CategoryViewHolder, SubcategoryViewHolder> {

    /**
     * This may be null until setNavigationListener is called, and the view holders check for null
     * before using it. Rows bound before it is set capture the null value, so set it before the
     * list draws, as NavigationFragment does.
     */
    public NavigationListener listener;

    public void setNavigationListener(NavigationListener listener) {
        this.listener = listener;
    }

    public NavigationAdapter(@NonNull List<? extends NavigationMenuItem> menuItemList) {
        super(menuItemList);
    }

    @Override
    public CategoryViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View categoryView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(R.layout.nav_menu_item, parentViewGroup, false);
        return new CategoryViewHolder(categoryView);
    }

    @Override
    public SubcategoryViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View subcategoryView = LayoutInflater.from(childViewGroup.getContext())
                .inflate(R.layout.nav_submenu_item, childViewGroup, false);
        return new SubcategoryViewHolder(subcategoryView);
    }

    @Override
    public void onBindParentViewHolder(CategoryViewHolder categoryViewHolder, int parentPosition, ParentListItem parentListItem)
    {
        // Every parent item must be a NavigationMenuItem, or this cast throws ClassCastException.
        NavigationMenuItem item = (NavigationMenuItem)parentListItem;
        categoryViewHolder.bind(item, listener);
    }

    @Override
    public void onBindChildViewHolder(SubcategoryViewHolder subcategoryViewHolder, int childPosition, Object childListItem) {
        // Child objects come from each parent's child list and must be NavigationMenuItem too.
        NavigationMenuItem item = (NavigationMenuItem)childListItem;
        subcategoryViewHolder.bind(item, listener);
    }
}
