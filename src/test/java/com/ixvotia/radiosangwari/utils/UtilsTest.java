/*
 * Robolectric tests for SharedPrefsUtils string and now-playing storage, and for
 * BasicUtils.getDay's mapping of day names to numbers.
 */
package com.ixvotia.radiosangwari.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stringPreferenceRefusesAnEmptyKeyAndANullValueRemoves() {
        // An empty key is refused with false, and nothing is stored under it.
        assertFalse(SharedPrefsUtils.setStringPreference(context, "", "value"));
        assertNull(SharedPrefsUtils.getStringPreference(context, ""));

        assertTrue(SharedPrefsUtils.setStringPreference(context, "data", "value"));
        assertEquals("value", SharedPrefsUtils.getStringPreference(context, "data"));
        // Setting null counts as a success and removes the key, so a later read gives null.
        assertTrue(SharedPrefsUtils.setStringPreference(context, "data", null));
        assertNull(SharedPrefsUtils.getStringPreference(context, "data"));
    }

    @Test
    public void nowPlayingTitleReadsEmptyWhenUnsetOrRemoved() {
        // An unset title reads as "" rather than null, and so does one removed by setting null.
        assertEquals("", SharedPrefsUtils.getNowPlayingTitle(context));
        SharedPrefsUtils.setNowPlayingTitle(context, "News");
        assertEquals("News", SharedPrefsUtils.getNowPlayingTitle(context));
        SharedPrefsUtils.setNowPlayingTitle(context, null);
        assertEquals("", SharedPrefsUtils.getNowPlayingTitle(context));
    }

    @Test
    public void getDayTakesNamesInAnyCaseAndGivesSundayForUnknownNames() {
        String[] days = {"sunday", "MONDAY", "Tuesday", "wednesDay", "thursday", "Friday", "SATURDAY"};
        for (int i = 0; i < days.length; i++) {
            // Index i maps to i + 1, so sunday gives 1 and SATURDAY gives 7, whatever the letter
            // case.
            assertEquals(i + 1, BasicUtils.getDay(days[i]));
        }
        // An unknown name falls back to 1, the same value as Sunday.
        assertEquals(1, BasicUtils.getDay("Funday"));
    }
}
