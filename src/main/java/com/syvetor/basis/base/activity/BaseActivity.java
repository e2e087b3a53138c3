/*
 * Base activity that adds the translucent status bar flag in onCreate, unless a subclass's
 * isNeedTranslateBar returns false.
 */
package com.syvetor.basis.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedTranslateBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Read only once, in onCreate, so a different answer given later has no effect on the window.
     */
    protected boolean isNeedTranslateBar() {
        return true;
    }
}
