/*
 * Maps a list of bookings: an int count and entries with id, start and finish times, order number
 * and type, status, titles, student and service names and room_btn. Every entry field is a string,
 * so numeric-looking values such as status and room_btn stay text. Static helpers parse JSON
 * arrays of the page or entry type through Gson.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StudentReserveBean {
    /**
     * count : 7
     * list : [{"pkid":"1","start_time":"2017-02-12 00:00","finish_time":"2017-02-12 01:00","order_num":"4685677","order_type":"6","status":"1","short_title":"升学问题答疑","student_name":"","room_btn":"1","service_name":"升学问题答疑"},{"pkid":"2","start_time":"0000-00-00 00:00","finish_time":"0000-00-00 00:00","order_num":"768987890","order_type":"6","status":"0","short_title":"普通","student_name":"未知","room_btn":"0","service_name":"未知"}]
     */

    public int count;
    /**
     * Null when the JSON has no list key.
     */
    public List<ListEntity> list;

    public static List<StudentReserveBean> arrayStudentReserveBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<StudentReserveBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ListEntity {
        /**
         * pkid : 1
         * start_time : 2017-02-12 00:00
         * finish_time : 2017-02-12 01:00
         * order_num : 4685677
         * order_type : 6
         * status : 1
         * short_title : 升学问题答疑
         * student_name :
         * room_btn : 1
         * service_name : 升学问题答疑
         */

        public String pkid;
        public String start_time;
        /**
         * Start and finish are kept as raw date-time text; no parsing or validation happens here,
         * so malformed dates pass through unchanged.
         */
        public String finish_time;
        public String order_num;
        public String order_type;
        public String status;
        public String short_title;
        public String student_name;
        public String room_btn;
        public String service_name;

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
