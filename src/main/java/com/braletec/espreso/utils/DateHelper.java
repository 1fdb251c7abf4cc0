package com.braletec.espreso.utils;

import android.text.format.DateUtils;

import java.util.Date;

public class DateHelper {

    /**
     * How long ago the comment was written (e.g. "5 minutes ago"), or null without a date.
     */
    public static String getCommentTime(Date date) {
        if (date == null) {
            return null;
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
