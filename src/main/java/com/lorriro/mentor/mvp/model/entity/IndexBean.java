/*
 * Maps a summary response of five strings: msg, avatar, name, last_time and last_count. The helper
 * parses a JSON array of them with Gson; avatar and name have no sample and stay null when absent.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IndexBean {
    /**
     * msg : 您有0条待处理通知
     * last_time : 上次办理于2017-01-01 00:00
     * last_count : 今日总办理0单
     */

    public String msg;
    public String avatar;
    public String name;
    public String last_time;
    public String last_count;

    public static List<IndexBean> arrayIndexBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<IndexBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
