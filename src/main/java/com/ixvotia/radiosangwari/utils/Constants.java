/*
 * Shared drawable resource ids for the logo, splash screen and notification banner, plus a helper
 * that returns the app's package name.
 */
package com.ixvotia.radiosangwari.utils;

import android.content.Context;

import com.ixvotia.radiosangwari.R;

public class Constants {

    public static final int LOGO = R.drawable.logo;
    public static final int SPLASH_SCREEN = R.drawable.splash_screen;
    public static final int NOTIFICATION_BANNER_IMAGE = R.drawable.notification_banner_image;
    public static String GET_PACKAGE_NAME(Context mContext) {
        return mContext.getPackageName();
    }
}
