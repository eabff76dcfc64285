/*
 * Small static helpers: one maps an English day name to a Calendar day constant, and one converts
 * density-independent pixels to pixels.
 */
package com.ixvotia.radiosangwari.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Calendar;

public class BasicUtils {

    public static int getDay(String value) {
        // Unknown names fall back to Sunday (1)
        int dayOfWeek = Calendar.SUNDAY;
        // Matching ignores case, so "monday" gives Calendar.MONDAY (2); a null value throws
        // NullPointerException here.
        if (value.equalsIgnoreCase("Sunday"))
            dayOfWeek = Calendar.SUNDAY;
        else if (value.equalsIgnoreCase("Monday"))
            dayOfWeek = Calendar.MONDAY;
        else if (value.equalsIgnoreCase("Tuesday"))
            dayOfWeek = Calendar.TUESDAY;
        else if (value.equalsIgnoreCase("Wednesday"))
            dayOfWeek = Calendar.WEDNESDAY;
        else if (value.equalsIgnoreCase("Thursday"))
            dayOfWeek = Calendar.THURSDAY;
        else if (value.equalsIgnoreCase("Friday"))
            dayOfWeek = Calendar.FRIDAY;
        else if (value.equalsIgnoreCase("Saturday"))
            dayOfWeek = Calendar.SATURDAY;
        return dayOfWeek;
    }


    public static int dpToPx(float dp, Resources r) {
        // The cast truncates, so 10.3 dp at density 1.5 gives 15.45 and returns 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
