/*
 * Reads device state through the application context: whether an active network is connected, the
 * display width in pixels, and the conversion from dp to pixels.
 */
package com.lorriro.mentor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorriro.mentor.app.BaseApplication;

public class ScreenUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth() {
        return BaseApplication.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
