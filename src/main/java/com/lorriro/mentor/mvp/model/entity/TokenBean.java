/*
 * Maps a ticket string and an expireTime held as a long, since the sample value has 13 digits and
 * exceeds int's limit of about 2.1 billion.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TokenBean {
    /**
     * expireTime : 1484898189271
     */

    public String ticket;
    public long expireTime;

    public static List<TokenBean> arrayTokenBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TokenBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
