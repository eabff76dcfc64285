package com.ixvotia.radiosangwari.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class BasicUtils {

    /**
     * Maps an English day name, case-insensitively, to 1 (Sunday) through 7 (Saturday), matching
     * java.util.Calendar day numbers; a null value throws.
     */
    public static int getDay(String value) {
        // Unknown names fall back to Sunday (1)
        int dayOfWeek = 1;
        if (value.equalsIgnoreCase("Sunday"))
            dayOfWeek = 1;
        else if (value.equalsIgnoreCase("Monday"))
            dayOfWeek = 2;
        else if (value.equalsIgnoreCase("Tuesday"))
            dayOfWeek = 3;
        else if (value.equalsIgnoreCase("Wednesday"))
            dayOfWeek = 4;
        else if (value.equalsIgnoreCase("Thursday"))
            dayOfWeek = 5;
        else if (value.equalsIgnoreCase("Friday"))
            dayOfWeek = 6;
        else if (value.equalsIgnoreCase("Saturday"))
            dayOfWeek = 7;
        return dayOfWeek;
    }


    /**
     * Scales by display density and truncates, e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static int dpToPx(float dp, Resources r) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
