/*
 * Static time helpers on the device clock: a GMT+8 hour key, epoch seconds, a session age check
 * against the time saved in UserPrefs, and yyyy-MM-dd parsing.
 */
package com.lorriro.mentor.utils;

import android.annotation.SuppressLint;

import com.lorriro.mentor.app.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    @SuppressLint("SimpleDateFormat")
    public static String getHourKey() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
        // The fixed GMT+8 zone makes the ten-digit year-to-hour key come out the same on devices
        // in any time zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(date);
    }

    /**
     * 获取秒级时间戳
     *
     * @return Long
     */
    public static Long currentTimeSeconds() {
        Date date = new Date();
        return date.getTime() / 1000;
    }

    /**
     * 检验Session是否过期
     *
     * @return boolean
     */
    public static boolean isSessionExpired() {
        Date date = new Date();
        long newTime = date.getTime();
        long oldTime = UserPrefs.getOldTime(BaseApplication.context);
        // oldTime is already in seconds, so only the current time is divided; a gap of 6600 s
        // gives 110 minutes and expires, 6599 s gives 109 and does not, and a missing time of 0
        // expires.
        int min = (int) (Math.abs(oldTime - newTime / 1000) / 60);
        return min >= 110;
    }

    public static long parseDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long time = 0;
        try {
            // Parsing uses the default time zone, giving local midnight in milliseconds;
            // unparseable text prints a stack trace and returns 0.
            time = format.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

}
