/*
 * Defaults to true, so a fresh instance also empties the memory cache.
 */
package com.lorriro.mentor.custom.imageloader;

/**
 * What ImageLoader.release frees besides the loads still waiting.
 */
public class ImageLoaderCleanup {
    public boolean clearMemoryCache = true;
}
