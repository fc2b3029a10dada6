/*
 * Builds the app's folder and file paths once, when the class loads, from BaseApplication.context,
 * so it must not load before BaseApplication.onCreate has set context. Only path strings are made
 * here; no folder is created.
 */
package com.lorriro.mentor.constants;

import com.lorriro.mentor.app.BaseApplication;

import java.io.File;

/**
 * The app's folders, all under its own external files directory.
 */
public class AppConstants {
    /**
     * Evaluated at class load; every other constant here is this path plus a suffix.
     */
    private static final String ROOT = BaseApplication.context.getExternalFilesDir(null).getAbsolutePath();

    public static final String CACHE_DIR = ROOT + File.separator + "cache";
    /** Cropped images wait here until they are saved. */
    public static final String TEMP_DIR = ROOT + File.separator + "temp";
    public static final String IMAGE_DIR = ROOT + File.separator + "image";
    /** The avatar is saved into IMAGE_DIR and uploaded from there. */
    public static final String AVATAR_PATH = IMAGE_DIR;
    /**
     * The intro pictures: loaded from the server each time personal info opens (it clears
     * CACHE_DIR first), replaced by the intro screen's pictures once they are saved.
     */
    public static final String picturesDir = CACHE_DIR + File.separator + "pictures";
    public static final String cameraDir = ROOT + File.separator + "camera";
    /** The intro pictures being saved: the intro screen writes them here and uploads them from here. */
    public static final String imageListFile = ROOT + File.separator + "image_list";
    /** Each order's archive goes into DOWNLOAD_PATH + its order number. */
    public static final String DOWNLOAD_PATH = ROOT + File.separator + "download" + File.separator;
}
