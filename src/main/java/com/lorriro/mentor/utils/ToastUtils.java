package com.lorriro.mentor.utils;

import android.widget.Toast;

import com.lorriro.mentor.app.BaseApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseApplication.context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }
}
