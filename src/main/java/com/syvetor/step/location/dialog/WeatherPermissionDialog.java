/*
 * Shared two-button permission dialog. Subclasses pass the positive label and one action per
 * button, and initViews wires these to the layout's positive and negative buttons. Each button
 * dismisses the dialog first and then runs its action, so the action may open another dialog or
 * screen. Closing the dialog by back press or outside touch runs neither action.
 */
package com.syvetor.step.location.dialog;

import android.app.Activity;
import android.widget.Button;

import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.step.R;

/**
 * A two-button permission dialog: the positive action, or cancel.
 */
abstract class WeatherPermissionDialog extends AnimationDialog2 {
    /**
     * String resource ID, not text, handed to setText.
     */
    private final int positiveText;
    private final Runnable onPositive;
    private final Runnable onCancel;

    WeatherPermissionDialog(Activity activity, int positiveText, Runnable onPositive, Runnable onCancel) {
        super(activity);
        this.positiveText = positiveText;
        this.onPositive = onPositive;
        this.onCancel = onCancel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.step_dialog_weather_permission;
    }

    @Override
    protected void initViews() {
        Button positive = findViewById(R.id.btn_positive);
        positive.setText(positiveText);
        positive.setOnClickListener(v -> {
            dismissDialog();
            onPositive.run();
        });
        findViewById(R.id.btn_negative).setOnClickListener(v -> {
            dismissDialog();
            onCancel.run();
        });
    }
}
