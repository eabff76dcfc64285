package com.ixvotia.radiosangwari.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Sets the context to the stored language, or to the device's when none is stored.
     */
    public static Context onAttach(Context context) {
        String language = SharedPrefsUtils.getStringPreference(context, SELECTED_LANGUAGE);
        return updateResources(context, language != null ? language : Locale.getDefault().getLanguage());
    }

    /**
     * Stores the language and applies it to the default locale and the context's resources.
     */
    public static Context setLocale(Context context, String language) {
        SharedPrefsUtils.setStringPreference(context, SELECTED_LANGUAGE, language);
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
