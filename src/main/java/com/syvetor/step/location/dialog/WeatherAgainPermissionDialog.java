package com.syvetor.step.location.dialog;

import android.app.Activity;

import com.syvetor.step.R;

/**
 * Asks again for a permission that was denied for good: open the settings, or cancel.
 */
public class WeatherAgainPermissionDialog extends WeatherPermissionDialog {

    public interface WeatherAgainDialogListener {
        void onOpenSettings();

        void onCancel();
    }

    public WeatherAgainPermissionDialog(Activity activity, boolean cancelable, WeatherAgainDialogListener listener) {
        super(activity, R.string.open_settings, listener::onOpenSettings, listener::onCancel);
        setCancelable(cancelable);
    }
}
