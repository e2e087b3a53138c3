package com.syvetor.step.location.dialog;

import android.app.Activity;
import android.widget.Button;

import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.step.R;

/**
 * Asks whether to request a permission again: request, or cancel.
 */
public class WeatherRequestPermissionDialog extends AnimationDialog2 {
    private final WeatherRequestDialogListener listener;

    public interface WeatherRequestDialogListener {
        void onRequest();

        void onCancel();
    }

    public WeatherRequestPermissionDialog(Activity activity, WeatherRequestDialogListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.step_dialog_weather_permission;
    }

    @Override
    protected void initViews() {
        Button positive = findViewById(R.id.btn_positive);
        positive.setText(R.string.allow);
        positive.setOnClickListener(v -> {
            dismissDialog();
            listener.onRequest();
        });
        findViewById(R.id.btn_negative).setOnClickListener(v -> {
            dismissDialog();
            listener.onCancel();
        });
    }
}
