/*
 * Dialog that shows a permission title and description with agree and disagree buttons.
 * showPermissionTip stores the texts and callbacks immediately before show(). initViews binds
 * whatever those fields hold when it runs. Either button dismisses the dialog, runs its callback
 * if one is set, then records the click.
 */
package com.syvetor.basis.permission.standard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.R;
import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionTipDialog extends AnimationDialog2 {

    public PermissionTipDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The empty defaults are what initViews shows if it runs before showPermissionTip assigns the
     * texts.
     */
    private String titleText = "";
    private String descText = "";
    private Runnable onAgree;
    private Runnable onDisagree;
    @Override
    protected int getLayoutId() {
        return R.layout.gz_common_dialog_permission_tip_layout;
    }

    @SuppressLint("")
    @Override
    protected void initViews() {
        // A cancel such as the back key closes the dialog without running either callback.
        setCancelable(true);

        ((TextView)findViewById(R.id.tv_title)).setText(titleText);
        ((TextView)findViewById(R.id.tv_desc)).setText(descText);

        findViewById(R.id.agree).setOnClickListener((v) -> {
            handleAgree(v);
        });

        findViewById(R.id.disagree).setOnClickListener((v) -> {
            handleDisagree(v);
        });
    }

    @SensorsDataInstrumented
    private void handleDisagree(View v) {
        // The dialog is dismissed before the callback runs, so the callback always sees it already
        // closed.
        dismissDialog();
        if(onDisagree != null) {
            onDisagree.run();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void handleAgree(View v) {
        dismissDialog();
        if(onAgree != null) {
            onAgree.run();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Either runnable may be null; the matching button then only dismisses the dialog.
     */
    public void showPermissionTip(String title, String describe, Runnable onAgree, Runnable onDisagree) {

        this.titleText = title;
        this.descText = describe;
        this.onAgree = onAgree;
        this.onDisagree = onDisagree;
        show();
    }
}
