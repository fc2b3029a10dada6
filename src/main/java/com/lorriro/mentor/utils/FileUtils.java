/*
 * Downloads a URL to a file on a new background thread with OkHttp, streaming 8 KB chunks to disk
 * and posting percent progress to an optional DownloadProgressDialog. When the download ends, the
 * main thread gets either a failure toast or a call to the static listener. The listener lives in
 * one static field, so a download reaches whichever listener is set when it ends, and a new
 * registration replaces it for every download still running. The remaining methods are path
 * helpers: creating parent folders, deleting and copying whole trees depth first, and resolving a
 * Uri to a file path.
 */
package com.lorriro.mentor.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.lorriro.mentor.custom.view.DownloadProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Files and folders of the app, and downloads. A download tells the listener registered with
 * setDownloadListener when it has finished.
 */
public class FileUtils {
    /**
     * Progress, dismissal, the toast and the listener call are all posted here because the
     * download thread may not touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One client is shared by every download.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * This is read on the main thread when a download ends; when it is null, a finished download
     * tells no one.
     */
    private static DownloadListener downloadListener;

    public interface DownloadListener {
        boolean onDownloadFinish();
    }

    /** Registers the listener of the download in progress. */
    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /** Downloads url to path, showing its progress in the dialog, which closes when done. */
    public static void download(DownloadProgressDialog dialog, String url, String path) {
        // The dialog is shown before the thread starts, and fetch dismisses it on both success and
        // failure.
        dialog.show();
        fetch(url, path, dialog);
    }

    public static void downloadFile(String url, String path) {
        fetch(url, path, null);
    }

    private static void fetch(String url, String path, DownloadProgressDialog dialog) {
        new Thread(() -> {
            // Stays false for a non-2xx response, a missing body or an IOException, and each of
            // these ends in the failure toast.
            boolean done = false;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // contentLength is -1 when the server sends no length; the total > 0 check
                    // below then skips progress updates, but the file is still written.
                    long total = response.body().contentLength();
                    // Creates the folder the FileOutputStream below needs. A failure to open that
                    // stream is an IOException and takes the failure path.
                    prepareFile(path);
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            if (dialog != null && total > 0) {
                                // Multiplying before dividing keeps small progress from being lost
                                // to integer division: 50,000 of 200,000 bytes gives 5,000,000 /
                                // 200,000 = 25.
                                int percent = (int) (read * 100 / total);
                                // percent is a new effectively final local on each pass, which the
                                // lambda needs; one post goes out per chunk, so the dialog may get
                                // the same value many times.
                                mainHandler.post(() -> dialog.setProgress(percent));
                            }
                        }
                    }
                    done = true;
                }
            } catch (IOException e) {
                // Removes the partial file after a network or disk error. A non-2xx response never
                // reaches prepareFile, so any old file at path is kept in that case.
                delete(path);
            }
            // Copied into a final local because the lambda below cannot capture done, which is
            // reassigned.
            boolean finished = done;
            mainHandler.post(() -> {
                if (dialog != null) dialog.dismiss();
                if (!finished) {
                    ToastUtils.showToast("下载失败");
                } else if (downloadListener != null) {
                    downloadListener.onDownloadFinish();
                }
            });
        }).start();
    }

    /** Creates the parent folders of a file path. */
    public static void createDir(String filePath) {
        // getParentFile is null for a bare name such as "a.txt", and then nothing is created.
        File parent = new File(filePath).getParentFile();
        if (parent != null) parent.mkdirs();
    }

    public static void createDirectory(String dirPath) {
        // mkdirs also creates any missing ancestors and leaves an existing folder as it is.
        new File(dirPath).mkdirs();
    }

    /** Makes sure the file's folder exists and no old file stands at the path. */
    public static void prepareFile(String filePath) {
        createDir(filePath);
        // Removes a file already at the path; on a missing file, delete just returns false.
        new File(filePath).delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(String path) {
        deleteFile(new File(path));
    }

    public static void deleteDir(String dirPath) {
        deleteFile(new File(dirPath));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a regular file or a missing path, which is where the recursion
        // stops.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        // This runs after the children are gone because File.delete cannot remove a folder that
        // still has contents.
        file.delete();
    }

    /** Copies a file, or a folder with everything in it. */
    public static void copy(String from, String to) {
        File source = new File(from);
        // A non-null listing means source is a folder, whose tree is rebuilt under to, file by
        // file.
        File[] children = source.listFiles();
        if (children != null) {
            new File(to).mkdirs();
            for (File child : children) copy(child.getPath(), to + File.separator + child.getName());
            return;
        }
        // A missing source copies nothing and creates nothing.
        if (!source.exists()) return;
        // Creates the parent folders of to so the FileOutputStream can open.
        createDir(to);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file path behind a file: or a MediaStore content: Uri, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file: Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other Uri is queried for the MediaStore DATA column; try-with-resources skips close
        // when query returns null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read, and the column value itself may be null.
                return cursor.getString(0);
            }
        }
        return null;
    }
}
