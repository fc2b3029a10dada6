/*
 * Maps objects holding a single data string, and turns a JSON array of them into a list through
 * Gson, using a captured generic list type.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddBookTimeBean {
    /**
     * data : 2017-05-01
     */

    public String data;

    public static List<AddBookTimeBean> arrayAddBookTimeBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<AddBookTimeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
