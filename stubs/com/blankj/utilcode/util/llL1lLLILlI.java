// Stand-in for blankj utilcode's time helper (obfuscated name): the current time as text.
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class llL1lLLILlI {
    private llL1lLLILlI() {
    }

    // now, as "yyyy-MM-dd HH:mm:ss"
    public static String iiIllIiliI() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
