/*
 * Draws one child row of the navigation list: its title, an optional text colour, a background
 * colour, and a click that reports the item to the listener.
 */
package com.braletec.espreso.ui.home.navigation.adapter.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.ui.home.navigation.adapter.listeners.NavigationListener;
import com.braletec.espreso.utils.ColorHelper;
import com.braletec.espreso.utils.NavigationDrawableHelper;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class SubcategoryViewHolder extends ChildViewHolder {

    @BindView(R.id.menu_item_title) TextView menu_item_title;

    public View rootView;

    public SubcategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    public void bind(final NavigationMenuItem item, final NavigationListener listener) {
        menu_item_title.setText(item.title);
        if (item.color != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; a
            // null color skips this step and keeps the layout's colour.
            menu_item_title.setTextColor(Color.parseColor(item.color));
        }
        if (listener != null) {
            rootView.setOnClickListener(v -> listener.onItemSelected(item));
        }

        // The subcategoryList colour is the fallback when item.background gives none, and the
        // resulting colour is applied to both the plain and the state background drawables of the
        // row.
        int defaultBackground = rootView.getResources().getColor(R.color.subcategoryList);
        int backgroundColor = ColorHelper.hexColorToColor(item.background, defaultBackground);
        NavigationDrawableHelper.updateBackgroundColor(rootView, R.drawable.nav_list_submenu_bg, R.id.nav_list_main_bg, backgroundColor);
        NavigationDrawableHelper.updateBackgroundColorFromState(rootView, R.drawable.nav_list_subitem_bg_normal, R.id.nav_list_main_bg, backgroundColor);
    }

}
