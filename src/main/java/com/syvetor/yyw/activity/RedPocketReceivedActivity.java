/*
 * Activity that shows the red pocket received layout under BaseActivity's translucent status bar.
 * Its Companion builds the intent that opens it.
 */
package com.syvetor.yyw.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.R;

public class RedPocketReceivedActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent createIntent() {
            // The intent has no new-task flag, so a caller starting it from a non-activity context
            // must add FLAG_ACTIVITY_NEW_TASK.
            return new Intent(AppContextHolder.getContext(), RedPocketReceivedActivity.class);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyw_activity_red_pocket_received);
    }
}
