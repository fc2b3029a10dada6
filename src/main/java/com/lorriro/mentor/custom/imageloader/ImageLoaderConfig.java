/*
 * init stores it each time, but the sizes apply only when it builds a new pool and cache.
 */
package com.lorriro.mentor.custom.imageloader;

/**
 * How ImageLoader runs: its number of loading threads and how many images it keeps in memory.
 */
public class ImageLoaderConfig {
    public int threadPoolSize = 3;
    public int memoryCacheCount = 30;
}
