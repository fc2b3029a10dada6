package com.netease.nim.chatroom.demo.im.config;

/**
 * Stand-in for the NetEase chat-room demo's AuthPreferences (outside code that can't be had):
 * the id of the video room opened last, kept until it is cleared when the room is left or closed.
 */
public class AuthPreferences {
    /**
     * The room id is held only in a static field, so it is lost with the process, unlike the
     * demo's AuthPreferences, which stores its values in SharedPreferences.
     */
    private static String roomId;

    public static String getRoomId() {
        return roomId;
    }

    public static void saveRoomId(String id) {
        roomId = id;
    }

    public static void ClearRoomId() {
        roomId = null;
    }
}
