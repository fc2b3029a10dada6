/*
 * Maps an account pair, im_name and im_pwd, both strings, and turns a JSON array of such pairs
 * into a list with Gson.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NimAccountBean {
    /**
     * im_name : 云信账号
     * im_pwd : 云信密码
     */

    public String im_name;
    public String im_pwd;

    public static List<NimAccountBean> arrayNimAccountBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<NimAccountBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
