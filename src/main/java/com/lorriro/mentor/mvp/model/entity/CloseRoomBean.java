/*
 * Maps a response holding one valid string, and parses a JSON array of such objects into a list
 * with a fresh Gson per call.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CloseRoomBean {
    /**
     * valid : 0
     */

    public String valid;

    public static List<CloseRoomBean> arrayCloseRoomBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<CloseRoomBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
