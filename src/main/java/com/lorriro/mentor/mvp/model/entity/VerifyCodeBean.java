/*
 * Maps a registCode string and an int expireTime, which defaults to 0 when absent; the helper
 * parses a JSON array of them through Gson.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VerifyCodeBean {
    /**
     * expireTime : 20
     */

    public String registCode;
    public int expireTime;

    public static List<VerifyCodeBean> arrayVerifyCodeBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<VerifyCodeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
