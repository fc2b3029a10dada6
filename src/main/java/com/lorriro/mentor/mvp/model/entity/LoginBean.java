/*
 * Maps a login response whose instructor_id, status and open values are all strings, so numeric
 * JSON values arrive as text; the helper parses a JSON array of them through Gson.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginBean {
    /**
     * instructor_id : 740
     * status : 0
     * open : 0
     */

    public String instructor_id;
    public String status;
    public String open;

    public static List<LoginBean> arrayLoginBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<LoginBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
