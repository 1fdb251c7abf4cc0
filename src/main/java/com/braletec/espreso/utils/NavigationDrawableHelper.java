package com.braletec.espreso.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.StateSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Recolours one layer (e.g. nav_list_main_bg) of a navigation row's layer-list background.
 */
public class NavigationDrawableHelper {

    /**
     * Sets the drawable as the view's background, its layer layerId painted in color.
     */
    public static void updateBackgroundColor(View view, int drawable, int layerId, int color) {
        Drawable background = ContextCompat.getDrawable(view.getContext(), drawable).mutate();
        setLayerColor(background, layerId, color);
        view.setBackground(background);
    }

    /**
     * The view's background is a selector whose default item is the drawable: paints layerId of
     * that item in color and leaves the other states as they are. Without a background the
     * drawable itself is set.
     */
    public static void updateBackgroundColorFromState(View view, int drawable, int layerId, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            updateBackgroundColor(view, drawable, layerId, color);
            return;
        }
        background = background.mutate();
        int[] viewState = background.getState();
        background.setState(StateSet.WILD_CARD);
        setLayerColor(background.getCurrent(), layerId, color);
        background.setState(viewState);
    }

    private static void setLayerColor(Drawable drawable, int layerId, int color) {
        if (!(drawable instanceof LayerDrawable)) {
            return;
        }
        Drawable layer = ((LayerDrawable) drawable).findDrawableByLayerId(layerId);
        if (layer instanceof GradientDrawable) {
            ((GradientDrawable) layer).setColor(color);
        } else if (layer != null) {
            layer.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
