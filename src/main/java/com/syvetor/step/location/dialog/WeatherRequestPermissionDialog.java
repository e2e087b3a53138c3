/*
 * Permission prompt whose positive button, labeled allow, calls the listener's onRequest, while
 * the negative button calls onCancel. Both buttons close the dialog first.
 */
package com.syvetor.step.location.dialog;

import android.app.Activity;

import com.syvetor.step.R;

/**
 * Asks whether to request a permission again: request, or cancel.
 */
public class WeatherRequestPermissionDialog extends WeatherPermissionDialog {

    public interface WeatherRequestDialogListener {
        void onRequest();

        void onCancel();
    }

    public WeatherRequestPermissionDialog(Activity activity, WeatherRequestDialogListener listener) {
        super(activity, R.string.allow, listener::onRequest, listener::onCancel);
    }
}
