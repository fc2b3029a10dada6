/*
 * Maps a message listing: an int count and a list of entries with id, url, content, creation time,
 * read state and order number, all strings. Static helpers parse JSON arrays of the outer or entry
 * type with a new Gson per call.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageBean {
    /**
     * count : 2
     * list : [{"pkid":"37","url":"","content":"订单：54209201已付款，请注意处理","create_time":"2017-01-03 17:59,
     * "is_read":"0","order_num":"54209201"}]
     */

    public int count;
    /**
     * Count and list come from separate keys; the sample has count 2 with one entry shown, and
     * nothing here ties count to the list size.
     */
    public List<ListEntity> list;

    public static List<MessageBean> arrayMessageBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<MessageBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ListEntity {
        /**
         * pkid : 37
         * url :
         * content : 订单：54209201已付款，请注意处理
         * create_time : 2017-01-03 17:59,
         * is_read : 0
         * order_num : 54209201
         */

        public String pkid;
        public String url;
        public String content;
        public String create_time;
        public String is_read;
        public String order_num;

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
