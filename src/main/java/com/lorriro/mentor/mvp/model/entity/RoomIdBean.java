/*
 * Maps a response carrying one room_id string, and parses a JSON array of such objects into a list
 * using Gson and a captured list type.
 */
package com.lorriro.mentor.mvp.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RoomIdBean {

    public String room_id;

    public static List<RoomIdBean> arrayRoomIdBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<RoomIdBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
