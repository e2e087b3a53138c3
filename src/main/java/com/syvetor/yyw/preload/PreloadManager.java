package com.syvetor.yyw.preload;

/**
 * Stand-in for the ad preloader: it preloads nothing.
 */
public class PreloadManager {
    public static final Companion Companion = new Companion();
    private static final PreloadManager instance = new PreloadManager();

    public static final class Companion {
        public PreloadManager getInstance() {
            return instance;
        }
    }

    public void preload(int count) {
    }
}
