/*
 * Static splash state: a public launch source string and a private active flag.
 */
package com.syvetor.yyw.stat;

public class SplashState {
    public static String launchSource;
    private static boolean active;

    public static void setActive(boolean active) {
        SplashState.active = active;
    }
}
