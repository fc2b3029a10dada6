package com.netease.nim.chatroom.demo;

/**
 * Stand-in for the NetEase chat-room demo's DemoCache (outside code that can't be had): the IM
 * account the app is logged in with, recorded by NimUtil.loginNim.
 */
public class DemoCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
