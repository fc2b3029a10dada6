/*
 * Maps a slot response: a count string and a list of time slots, each with pkid, start time, end
 * time and status as strings. Static helpers parse JSON arrays of the outer or slot type with a
 * fresh default Gson per call.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookTimeBean implements Serializable {
    /**
     * count : 4
     * lists : [{"pkid":"1030","start_time":"14:00","end_time":"15:00","status":"1"},{"pkid":"1031","start_time":"18:00","end_time":"19:00","status":"1"},{"pkid":"1032","start_time":"20:00","end_time":"21:00","status":"1"},{"pkid":"1033","start_time":"21:00","end_time":"22:00","status":"1"}]
     */

    public String count;
    /**
     * Null when the lists key is absent; the count string is not checked against the list size.
     */
    public List<ListsEntity> lists;

    public static List<BookTimeBean> arrayBookTimeBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type, which type erasure
        // would otherwise drop.
        Type listType = new TypeToken<ArrayList<BookTimeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ListsEntity {
        /**
         * pkid : 1030
         * start_time : 14:00
         * end_time : 15:00
         * status : 1
         */

        public String pkid;
        public String start_time;
        public String end_time;
        public String status;

        public static List<ListsEntity> arrayListsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
