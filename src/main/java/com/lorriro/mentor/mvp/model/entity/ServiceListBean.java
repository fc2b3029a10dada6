/*
 * Maps a service catalogue page: an int count and a list of entries with id, name, cover,
 * introduction, is_hot and package text, all strings. Static helpers parse JSON arrays of the page
 * or entry type with Gson.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServiceListBean {
    /**
     * count : 5
     * list : [{"pkid":"22","name":"报志愿答疑","cover":"...","introduce":"主要针对高考生、初升高学生对于志愿填报时的困惑","is_hot":"1"}]
     */

    public int count;
    /**
     * Null if the list key is absent; count is read separately and not compared with it.
     */
    public List<ListEntity> list;

    public static List<ServiceListBean> arrayServiceListBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<ServiceListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static class ListEntity {
        /**
         * pkid : 22
         * name : 报志愿答疑
         * introduce : 主要针对高考生、初升高学生对于志愿填报时的困惑
         * is_hot : 1
         * package : 无
         */

        public String pkid;
        public String name;
        public String cover;
        public String introduce;
        public String is_hot;
        /**
         * Same mapping as in ServiceDetailBean: the JSON key package feeds packageX because
         * package is a Java keyword.
         */
        @SerializedName("package")
        public String packageX;

        public static List<ListEntity> arrayListEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }
    }
}
