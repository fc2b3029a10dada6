/*
 * Maps a calendar response: a count string, a per-date list with an integer status, and a separate
 * list of time slots with string fields. The date list and the time list are independent arrays,
 * so nothing here links a slot to a date. Each static helper parses a JSON array of one of the
 * three types into an ArrayList with a new default Gson, so field names must match the JSON keys
 * exactly. Keys not declared here are skipped, and declared keys that are missing stay null, or 0
 * for the int status.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CalendarBean implements Serializable {
    /**
     * count : 31
     * lists : [{"date":"2017-01-01","status":0},{"date":"2017-01-02","status":0},{"date":"2017-01-03","status":0},{"date":"2017-01-04","status":0},{"date":"2017-01-05","status":0},{"date":"2017-01-06","status":0},{"date":"2017-01-07","status":0},{"date":"2017-01-08","status":0},{"date":"2017-01-09","status":0},{"date":"2017-01-10","status":0},{"date":"2017-01-11","status":0},{"date":"2017-01-12","status":0},{"date":"2017-01-13","status":0},{"date":"2017-01-14","status":0},{"date":"2017-01-15","status":0},{"date":"2017-01-16","status":0},{"date":"2017-01-17","status":0},{"date":"2017-01-18","status":0},{"date":"2017-01-19","status":0},{"date":"2017-01-20","status":0},{"date":"2017-01-21","status":0},{"date":"2017-01-22","status":0},{"date":"2017-01-23","status":0},{"date":"2017-01-24","status":0},{"date":"2017-01-25","status":0},{"date":"2017-01-26","status":0},{"date":"2017-01-27","status":0},{"date":"2017-01-28","status":0},{"date":"2017-01-29","status":0},{"date":"2017-01-30","status":0},{"date":"2017-01-31","status":0}]
     * time : [{"pkid":"1","start_time":"00:00","end_time":"00:30","status":"0"},{"pkid":"2","start_time":"00:30","end_time":"01:00","status":"0"},{"pkid":"3","start_time":"01:00","end_time":"01:30","status":"0"},{"pkid":"4","start_time":"01:30","end_time":"02:00","status":"0"},{"pkid":"5","start_time":"02:00","end_time":"02:30","status":"0"},{"pkid":"6","start_time":"02:30","end_time":"03:00","status":"0"},{"pkid":"7","start_time":"03:00","end_time":"03:30","status":"0"},{"pkid":"8","start_time":"03:30","end_time":"04:00","status":"0"},{"pkid":"9","start_time":"04:00","end_time":"04:30","status":"0"},{"pkid":"10","start_time":"04:30","end_time":"05:00","status":"0"},{"pkid":"11","start_time":"05:00","end_time":"05:30","status":"0"},{"pkid":"12","start_time":"05:30","end_time":"06:00","status":"0"},{"pkid":"13","start_time":"06:00","end_time":"06:30","status":"0"},{"pkid":"14","start_time":"06:30","end_time":"07:00","status":"0"},{"pkid":"15","start_time":"07:00","end_time":"07:30","status":"0"},{"pkid":"16","start_time":"07:30","end_time":"08:00","status":"0"},{"pkid":"17","start_time":"08:00","end_time":"08:30","status":"0"},{"pkid":"18","start_time":"08:30","end_time":"09:00","status":"0"},{"pkid":"19","start_time":"09:00","end_time":"09:30","status":"0"},{"pkid":"20","start_time":"09:30","end_time":"10:00","status":"0"},{"pkid":"21","start_time":"10:00","end_time":"10:30","status":"0"},{"pkid":"22","start_time":"10:30","end_time":"11:00","status":"0"},{"pkid":"23","start_time":"11:00","end_time":"11:30","status":"0"},{"pkid":"24","start_time":"11:30","end_time":"12:00","status":"0"},{"pkid":"25","start_time":"12:00","end_time":"12:30","status":"0"},{"pkid":"26","start_time":"12:30","end_time":"13:00","status":"0"},{"pkid":"27","start_time":"13:00","end_time":"13:30","status":"0"},{"pkid":"28","start_time":"13:30","end_time":"14:00","status":"0"},{"pkid":"29","start_time":"14:00","end_time":"14:30","status":"0"},{"pkid":"30","start_time":"14:30","end_time":"15:00","status":"0"},{"pkid":"31","start_time":"15:00","end_time":"15:30","status":"0"},{"pkid":"32","start_time":"15:30","end_time":"16:00","status":"0"},{"pkid":"33","start_time":"16:00","end_time":"16:30","status":"0"},{"pkid":"34","start_time":"16:30","end_time":"17:00","status":"0"},{"pkid":"35","start_time":"17:00","end_time":"17:30","status":"0"},{"pkid":"36","start_time":"17:30","end_time":"18:00","status":"0"},{"pkid":"37","start_time":"18:00","end_time":"18:30","status":"0"},{"pkid":"38","start_time":"18:30","end_time":"19:00","status":"0"},{"pkid":"39","start_time":"19:00","end_time":"19:30","status":"0"},{"pkid":"40","start_time":"19:30","end_time":"20:00","status":"0"},{"pkid":"41","start_time":"20:00","end_time":"20:30","status":"0"},{"pkid":"42","start_time":"20:30","end_time":"21:00","status":"0"},{"pkid":"43","start_time":"21:00","end_time":"21:30","status":"0"},{"pkid":"44","start_time":"21:30","end_time":"22:00","status":"0"},{"pkid":"45","start_time":"22:00","end_time":"22:30","status":"0"},{"pkid":"46","start_time":"22:30","end_time":"23:00","status":"0"},{"pkid":"47","start_time":"23:00","end_time":"23:30","status":"0"},{"pkid":"48","start_time":"23:30","end_time":"24:00","status":"0"}]
     */

    public String count;
    /**
     * Per-date entries; the sample has 31, matching its count string "31", but the code never
     * checks that count equals the list size.
     */
    public List<ListsEntity> lists;
    /**
     * Time slots, each with its own pkid and status held as strings; the sample has 48 half-hour
     * entries running from 00:00 to 24:00.
     */
    public List<TimeEntity> time;

    public static List<CalendarBean> arrayCalendarBeanFromData(String str) {

        // Captures ArrayList<CalendarBean> through an anonymous TypeToken subclass, since type
        // erasure would otherwise lose the element type and Gson would build maps rather than
        // beans.
        Type listType = new TypeToken<ArrayList<CalendarBean>>() {
        }.getType();

        // Expects a JSON array at the top level; an object or malformed text makes Gson throw
        // JsonSyntaxException, and a null string gives null.
        return new Gson().fromJson(str, listType);
    }

    public static class ListsEntity {
        /**
         * date : 2017-01-01
         * status : 0
         */

        public String date;
        /**
         * Declared as int, unlike the string status in TimeEntity; default Gson accepts a JSON
         * number here and also a numeric string such as "0", but any other text fails the whole
         * parse.
         */
        public int status;

        /**
         * Parses a bare JSON array of date entries rather than the whole response.
         */
        public static List<ListsEntity> arrayListsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }

    public static class TimeEntity {
        /**
         * pkid : 1
         * start_time : 00:00
         * end_time : 00:30
         * status : 0
         */

        public String pkid;
        public String start_time;
        public String end_time;
        /**
         * Kept as a string, so a JSON number 0 is stored as the text "0".
         */
        public String status;

        /**
         * Same array parsing as the other helpers, with TimeEntity as the element type.
         */
        public static List<TimeEntity> arrayTimeEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<TimeEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
