/*
 * Holds one process-wide, mutable entrance source string, null until something assigns it.
 */
package com.syvetor.yyw.track;

public class EntranceSource {
    public static String source;
}
