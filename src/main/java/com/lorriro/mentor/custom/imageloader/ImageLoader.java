/*
 * Keeps one shared loader whose fixed thread pool and LRU memory cache are built lazily by init
 * and torn down by release. displayImage sets the default image and tags the view with the url,
 * answers from the cache when it can, and otherwise decodes on the pool and posts the bitmap back
 * to the main thread. The tag check on delivery keeps a reused view from showing an image it no
 * longer asks for.
 */
package com.lorriro.mentor.custom.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image from a URL or a file path into an ImageView off the main thread. The view shows
 * the default image until the load succeeds, and keeps it when the load fails.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private ImageLoaderConfig config = new ImageLoaderConfig();
    /**
     * Null until init and again after release; init builds a new pool and a new cache whenever it
     * is null.
     */
    private ExecutorService executor;
    private LruCache<String, Bitmap> cache;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ImageLoaderConfig config) {
        this.config = config;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(config.threadPoolSize);
            // LruCache's default size of 1 per entry makes memoryCacheCount a count of bitmaps,
            // e.g. 30 bitmaps of any size.
            cache = new LruCache<>(config.memoryCacheCount);
        }
    }

    /** Takes no more loads (the ones issued still finish) and, if asked, drops the images in memory. */
    public synchronized void release(ImageLoaderCleanup cleanup) {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (cleanup.clearMemoryCache && cache != null) {
            cache.evictAll();
            cache = null;
        }
    }

    public void display(String url, ImageView view, int defaultRes) {
        displayImage(url, defaultRes, view, 0, 0);
    }

    public void display(String url, int defaultRes, ImageView view, int cornerRadius, int borderWidth) {
        displayImage(url, defaultRes, view, cornerRadius, borderWidth);
    }

    public void displayImage(String url, int defaultRes, ImageView view) {
        displayImage(url, defaultRes, view, 0, 0);
    }

    /**
     * cornerRadius rounds the corners of the loaded image, in pixels; borderWidth is not drawn.
     */
    public synchronized void displayImage(String url, int defaultRes, ImageView view, int cornerRadius, int borderWidth) {
        view.setImageResource(defaultRes);
        // Set even for an empty url, so an older load still running for this view no longer
        // matches and cannot overwrite the default.
        view.setTag(url);
        if (url == null || url.isEmpty()) {
            return;
        }
        // Rebuilds the pool and cache if they were never made or were released.
        init(config);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            show(view, cached, cornerRadius);
            return;
        }
        // The task keeps this cache instance, so a release that nulls the field meanwhile does not
        // break the put.
        LruCache<String, Bitmap> target = cache;
        executor.execute(() -> {
            Bitmap bitmap = load(url);
            if (bitmap != null) {
                target.put(url, bitmap);
                mainHandler.post(() -> {
                    // The view may have been given another image since this load started.
                    if (url.equals(view.getTag())) {
                        show(view, bitmap, cornerRadius);
                    }
                });
            }
        });
    }

    private void show(ImageView view, Bitmap bitmap, int cornerRadius) {
        if (cornerRadius > 0) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
            drawable.setCornerRadius(cornerRadius);
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    private Bitmap load(String url) {
        // Urls starting with http (https too) are fetched; anything else is read as a file path,
        // and decodeFile returns null when it cannot decode it, leaving the default image.
        if (!url.startsWith("http")) {
            return BitmapFactory.decodeFile(url);
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Network or decode failures yield null, so nothing is cached or posted.
            return null;
        }
    }
}
