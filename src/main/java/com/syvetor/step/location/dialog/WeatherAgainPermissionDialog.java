package com.syvetor.step.location.dialog;

import android.app.Activity;
import android.widget.Button;

import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.syvetor.step.R;

/**
 * Asks again for a permission that was denied for good: open the settings, or cancel.
 */
public class WeatherAgainPermissionDialog extends AnimationDialog2 {
    private final WeatherAgainDialogListener listener;

    public interface WeatherAgainDialogListener {
        void onOpenSettings();

        void onCancel();
    }

    public WeatherAgainPermissionDialog(Activity activity, boolean cancelable, WeatherAgainDialogListener listener) {
        super(activity);
        this.listener = listener;
        setCancelable(cancelable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.step_dialog_weather_permission;
    }

    @Override
    protected void initViews() {
        Button positive = findViewById(R.id.btn_positive);
        positive.setText(R.string.open_settings);
        positive.setOnClickListener(v -> {
            dismissDialog();
            listener.onOpenSettings();
        });
        findViewById(R.id.btn_negative).setOnClickListener(v -> {
            dismissDialog();
            listener.onCancel();
        });
    }
}
