// Stand-in for blankj utilcode's toast helper (obfuscated name): a short toast, shown on the main thread.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class LLIiI {
    private LLIiI() {
    }

    public static void lilIiiLli(String text) {
        ThreadUtils.i11I1iL1(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }
}
