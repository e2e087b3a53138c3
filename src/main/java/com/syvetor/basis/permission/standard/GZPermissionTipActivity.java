/*
 * Displays a tip text in a full-width window anchored at the top, which lets touches pass through
 * to the screen beneath. showTip starts the activity from the held context and returns one shared
 * finisher. onCreate registers the new activity in that finisher. Running the finisher closes the
 * current tip, or makes a tip that is created later close at once.
 */
package com.syvetor.basis.permission.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvetor.basis.R;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;

/**
 * @Description: 权限申请提示Ui
 */
public class GZPermissionTipActivity extends Activity {



    private static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String EXTRA_TIP_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * A single static finisher serves every tip, so it tracks only the most recently created tip
     * activity.
     */
    private static final ActivityFinisher finisher = new ActivityFinisher();
    public static ActivityFinisher showTip(String tipContent) {
        Intent intent = new Intent();
        // NEW_TASK lets the start succeed even when the held context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(AppContextHolder.getContext(), GZPermissionTipActivity.class);
        intent.putExtra(EXTRA_TIP_CONTENT, tipContent);

        // The flag is reset before starting, so a cancel aimed at an earlier tip does not make
        // this new one finish when it is created.
        finisher.cancelled = false;
        AppContextHolder.getContext().startActivity(intent);
        return finisher;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because FLAG_WATCH_OUTSIDE_TOUCH is set, taps beyond the window arrive as
        // ACTION_OUTSIDE, so tapping anywhere else closes the tip.
        if(ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NOT_TOUCHABLE together with NOT_TOUCH_MODAL lets touches reach the windows underneath,
        // so the tip does not block the screen it covers.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.gz_common_permission_statement);
        String content = getIntent().getStringExtra(EXTRA_TIP_CONTENT);
        // An empty or missing extra leaves the layout's own text in place.
        if(!TextUtils.isEmpty(content)) {
            ((TextView)findViewById(R.id.text)).setText(content);
        }

        // 设置finisher，在恰当的时机进行自我销毁
        finisher.activityRef = new WeakReference<Activity>(this);
        // cancelled before this page was created
        if (finisher.cancelled) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }



    /**
     * Finishes the registered tip activity. cancelled is set first, so if the activity has not
     * been created yet, its onCreate sees the flag and finishes itself.
     */
    public static class ActivityFinisher implements Runnable {
        public WeakReference<Activity> activityRef;
        public boolean cancelled;

        @Override
        public void run() {
            cancelled = true;
            if(activityRef != null) {
                Activity activity = activityRef.get();
                if(activity != null) {
                    activity.finish();
                    // Clearing the reference turns later runs into no-ops until another tip
                    // activity registers.
                    activityRef.clear();
                }
            }
        }
    }
}
