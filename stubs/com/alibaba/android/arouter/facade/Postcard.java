// Stand-in for ARouter's Postcard: a route to a path; with no route table in this build, navigation finds nothing.
package com.alibaba.android.arouter.facade;

import android.util.Log;

public final class Postcard {
    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    public Object navigation() {
        Log.w("ARouter", "No route for path: " + path);
        return null;
    }
}
