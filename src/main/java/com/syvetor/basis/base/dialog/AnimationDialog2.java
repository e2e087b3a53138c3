/*
 * Dialog template. onCreate sets the subclass's layout, applies the platform dialog animation to
 * the window and then calls initViews, so views can be looked up there. dismissDialog is a plain
 * dismiss.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public abstract class AnimationDialog2 extends Dialog {

    public AnimationDialog2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public void dismissDialog() {
        dismiss();
    }
}
