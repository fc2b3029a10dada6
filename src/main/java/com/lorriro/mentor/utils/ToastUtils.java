/*
 * Shows a short toast through the application context, from any thread.
 */
package com.lorriro.mentor.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorriro.mentor.app.BaseApplication;

public class ToastUtils {

    /**
     * Callable from any thread: the presenters' token steps call it on a background thread, where no
     * Toast can be made, so it is shown from the main thread.
     */
    public static void show(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The reposted call runs on the main looper, so it passes this check and shows the
            // toast; the original caller returns before the toast appears.
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        Toast.makeText(BaseApplication.context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }
}
