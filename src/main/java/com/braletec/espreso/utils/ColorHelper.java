package com.braletec.espreso.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

public class ColorHelper {

    /**
     * Black when the string is missing or not a colour.
     */
    public static int hexColorToColor(String hexColor) {
        return hexColorToColor(hexColor, Color.BLACK);
    }

    /**
     * Returns the fallback when the string is missing or not a colour.
     */
    public static int hexColorToColor(String hexColor, int fallback) {
        if (hexColor == null) {
            return fallback;
        }
        try {
            return Color.parseColor(hexColor);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Scales the colour's alpha by factor (0..1).
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Gives each label painted in a colour white or black text, whichever stands out more from
     * that colour laid over the white list.
     */
    public static void setReadableTextColor(TextView... labels) {
        for (TextView label : labels) {
            if (label.getBackground() instanceof ColorDrawable) {
                int shown = ColorUtils.compositeColors(((ColorDrawable) label.getBackground()).getColor(), Color.WHITE);
                boolean white = ColorUtils.calculateContrast(Color.WHITE, shown) > ColorUtils.calculateContrast(Color.BLACK, shown);
                label.setTextColor(white ? Color.WHITE : Color.BLACK);
            }
        }
    }
}
