/*
 * Activity template that sets the subclass's layout when it names one and then calls initView, so
 * views exist by then.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;

/**
 * Transparent page (its theme is set in the manifest).
 */
public abstract class BaseTransparentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout ID of 0 skips setContentView, but initView still runs with no inflated views.
        if (layoutResID() != 0) {
            setContentView(layoutResID());
        }
        initView();
    }

    protected abstract int layoutResID();

    protected abstract void initView();
}
