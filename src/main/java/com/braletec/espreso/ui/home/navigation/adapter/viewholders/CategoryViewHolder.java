/*
 * Draws a top-level navigation row and handles its expand and collapse. bind chooses between a
 * header for label items and a normal row with title, arrow and submenu button, colouring them
 * from the item's color and background strings. Only the submenu button toggles expansion.
 * expandView and collapseView update the expanded flag, the arrow animation and the button's
 * selected state, then report the change with the adapter position.
 */
package com.braletec.espreso.ui.home.navigation.adapter.viewholders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braletec.espreso.R;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.ui.home.navigation.adapter.listeners.NavigationListener;
import com.braletec.espreso.utils.ColorHelper;
import com.braletec.espreso.utils.NavigationDrawableHelper;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class CategoryViewHolder extends ParentViewHolder {

    @BindView(R.id.nav_header_holder) public View nav_header_holder;
    @BindView(R.id.menu_item_holder) public View menu_item_holder;
    @BindView(R.id.menu_item_title) public TextView menu_item_title;
    @BindView(R.id.menu_arrow) public ImageView menu_arrow;
    @BindView(R.id.submenu_btn) public View submenu_btn;
    /**
     * Fallback text colour when the item gives none; colorNavigationArrow plays the same role for
     * the arrow tint.
     */
    @BindColor(R.color.navigationText) public int colorNavigationText;
    @BindColor(R.color.colorNavigationArrow) public int colorNavigationArrow;

    public View rootView;

    public CategoryViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;
    }

    public void bind(final NavigationMenuItem item, final NavigationListener listener) {

        // White is passed as the fallback for item.background, just as defaultBackground is in
        // SubcategoryViewHolder.
        int backgroundColor = ColorHelper.hexColorToColor(item.background, Color.WHITE);

        // Label rows hide the normal row. The app_logo label keeps the header visible with the
        // bordered background, while any other label hides the header too, leaving both holders
        // gone.
        if (item.isLabel()) {
            nav_header_holder.setVisibility(View.VISIBLE);
            menu_item_holder.setVisibility(View.GONE);
            if ("app_logo".equals(item.value)) {
                nav_header_holder.setVisibility(View.VISIBLE);
                NavigationDrawableHelper.updateBackgroundColor(nav_header_holder, R.drawable.nav_list_bg, R.id.nav_list_main_bg, backgroundColor);
            }
            else {
                nav_header_holder.setVisibility(View.GONE);
                NavigationDrawableHelper.updateBackgroundColor(nav_header_holder, R.drawable.nav_list_bg_borderless, R.id.nav_list_main_bg, backgroundColor);
            }
        }
        else {
            nav_header_holder.setVisibility(View.GONE);
            menu_item_holder.setVisibility(View.VISIBLE);

            NavigationDrawableHelper.updateBackgroundColor(menu_item_holder, R.drawable.nav_list_bg, R.id.nav_list_main_bg, backgroundColor);
            NavigationDrawableHelper.updateBackgroundColorFromState(submenu_btn, R.drawable.nav_list_subitem_bg_normal, R.id.nav_list_main_bg, backgroundColor);

            menu_item_title.setText(item.title);

            // Text and arrow both come from item.color but fall back to different bound colours.
            int textColor = ColorHelper.hexColorToColor(item.color, colorNavigationText);
            menu_item_title.setTextColor(textColor);

            int tintColor = ColorHelper.hexColorToColor(item.color, colorNavigationArrow);
            ImageViewCompat.setImageTintList(menu_arrow, ColorStateList.valueOf(tintColor));

            // No-action and home items never show the arrow or the button. Other items show them
            // only when the child list is non-null and non-empty; for example, three children show
            // them and an empty list does not.
            if (item.isNoAction() || item.isHome()) {
                menu_arrow.setVisibility(View.GONE);
                submenu_btn.setVisibility(View.GONE);
            } else {
                if (item.getChildItemList() != null && item.getChildItemList().size() > 0) {
                    menu_arrow.setVisibility(View.VISIBLE);
                    submenu_btn.setVisibility(View.VISIBLE);
                } else {
                    menu_arrow.setVisibility(View.GONE);
                    submenu_btn.setVisibility(View.GONE);
                }
            }

            // Rotation is set at once here because a recycled holder may still carry an earlier
            // row's state; the animated rotation is used only for toggles.
            if (isExpanded()) {
                menu_arrow.setRotation(180);
                submenu_btn.setSelected(true);
            } else {
                menu_arrow.setRotation(0);
                submenu_btn.setSelected(false);
            }

            // Tapping the row body selects the item. The listener is checked at click time, so
            // with a null listener the tap does nothing.
            menu_item_holder.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            });
        }

    }

    /**
     * This is wired to submenu_btn and is the only way a row expands, since
     * shouldItemViewClickToggleExpansion returns false.
     */
    @OnClick(R.id.submenu_btn)
    public void toggleItem() {
        if (isExpanded())
            collapseView();
        else
            expandView();
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion()
    {
        return false;
    }

    @Override
    public void expandView()
    {
        setExpanded(true);
        onExpansionToggled(true);
        submenu_btn.setSelected(true);
        getParentListItemExpandCollapseListener().onParentListItemExpanded(getAdapterPosition());
    }

    @Override
    public void collapseView()
    {
        setExpanded(false);
        onExpansionToggled(false);
        submenu_btn.setSelected(false);
        getParentListItemExpandCollapseListener().onParentListItemCollapsed(getAdapterPosition());
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
        menu_arrow.animate().rotation(expanded ? 180 : 0);
    }

}
