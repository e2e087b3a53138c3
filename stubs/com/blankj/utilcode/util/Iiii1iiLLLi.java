// Stand-in for blankj utilcode's screen helper (obfuscated name): screen width and height in pixels.
package com.blankj.utilcode.util;

public final class Iiii1iiLLLi {
    private Iiii1iiLLLi() {
    }

    // screen width in px
    public static int LlIl1() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    // screen height in px
    public static int l1illIllLi() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
