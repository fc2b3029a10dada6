/*
 * Persists login and session values in the private "userinfo" preferences file and a tab index in
 * a separate "tabindex" file; each method fetches the file from the given context and keeps it in
 * a static field, and the save methods write with apply.
 */
package com.lorriro.mentor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    private static SharedPreferences prefs;
    private static SharedPreferences tabPrefs;

    public static void saveToken(Context mContext, String token) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token", token);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new token.
        editor.apply();
    }

    public static String getToken(Context mContext) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return prefs.getString("token", "");
    }

    public static void saveAccountId(Context mContext, String accountId) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("accountId", accountId);
        editor.apply();
    }

    public static String getAccountId(Context mContext) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return prefs.getString("accountId", "");
    }

    public static void saveIsOpen(Context mContext, String isOpen) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isOpen", isOpen);
        editor.apply();
    }

    public static String getIsOpen(Context mContext) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Unlike the other string getters, the default here is "2" rather than an empty string.
        return prefs.getString("isOpen", "2");
    }

    public static void saveMobile(Context mContext, String mobile) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mobile", mobile);
        editor.apply();
    }

    public static String getMobile(Context mContext) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        return prefs.getString("mobile", "");
    }

       public static void saveOldTime(Context mContext, long oldTime) {
        prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the current time in whole seconds, the unit DateUtils.isSessionExpired compares
        // against.
        editor.putLong("oldTime", DateUtils.currentTimeSeconds());
        editor.apply();
    }

    public static long getOldTime(Context mContext) {

        long res = 0L;
        // Any exception, such as one from a null context, is swallowed and 0 returned; 0 is also
        // the default, and isSessionExpired treats it as an expired session.
        try {
            prefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            res = prefs.getLong("oldTime", 0L);
        } catch (Exception ignored) {

        }

        return res;
    }

    public static void saveTabIndex(Context mContext, int index) {
        // The tab index lives in its own file under the key "index", apart from the user data.
        tabPrefs = mContext.getSharedPreferences("tabindex", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tabPrefs.edit();
        editor.putInt("index", index);
        editor.apply();
    }
}
