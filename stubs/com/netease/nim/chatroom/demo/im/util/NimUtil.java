package com.netease.nim.chatroom.demo.im.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.im.config.AuthPreferences;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import java.util.List;

/**
 * Stand-in for the NetEase chat-room demo's NimUtil (outside code that can't be had). The IM and
 * video cloud is a sign-in and video host and is not rebuilt here: logging in records the IM
 * account, and a video channel opens the plain stand-in CallActivity for a result.
 */
public class NimUtil {
    /** The request code of the audio/video permission request, as the screens handle it. */
    public static final int PERMISSION_REQUEST_CODE = 10;

    public static void loginNim(String account, String password) {
        // The password is ignored and nothing is sent to the IM service; the account is recorded
        // at once, whereas the demo's loginNim signs in with these credentials.
        DemoCache.setAccount(account);
    }

    public static void logoutNim() {
        DemoCache.setAccount(null);
    }

    /** Stores the room id and opens the call screen; its result returns to the activity. */
    public static void createChannel(String roomId, Activity activity) {
        AuthPreferences.saveRoomId(roomId);
        Intent intent = new Intent(activity, CallActivity.class);
        intent.putExtra(CallActivity.EXTRA_ROOM_ID, roomId);
        activity.startActivityForResult(intent, 0);
    }

    /** True when the audio and video permissions are all granted. */
    public static boolean checkPermission(Activity activity) {
        return AVChatManager.checkPermission(activity).isEmpty();
    }

    public static void requestPermissions(Activity activity) {
        List<String> missing = AVChatManager.checkPermission(activity);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }
}
