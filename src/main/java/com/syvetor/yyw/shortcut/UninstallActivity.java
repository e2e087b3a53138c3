/*
 * Shows a page with one uninstall button. Tapping it hands this app's own package to the system
 * delete action, and the platform's confirmation screen takes over from there.
 */
package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.yyw.R;

/**
 * Asks the system to uninstall the app.
 */
public class UninstallActivity extends BaseActivity {
    public static final String UNINSTALL_ENTER_TYPE = "uninstall_enter_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyw_activity_uninstall);
        // The "package:" URI is built from getPackageName, so the removal request always names
        // this app.
        findViewById(R.id.btn_uninstall).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName()))));
    }
}
