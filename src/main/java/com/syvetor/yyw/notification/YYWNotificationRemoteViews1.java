/*
 * Builds a notification view from the hh_yyw_notification_view_1 layout with left and right
 * buttons. A tap on either button starts YYWNotificationPolytechnicActivity with a decoded action,
 * and that activity then dispatches on it. Each button's PendingIntent is created with
 * FLAG_UPDATE_CURRENT and bracketed by the push tracking helper calls. The visibility of the
 * b_padding view follows ModeChecker: it is set once on construction and again whenever
 * updatePadding is called.
 */
package com.syvetor.yyw.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.ModeChecker;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class YYWNotificationRemoteViews1 extends IYYWNotificationRemoteViews {

    static final String leftButtonAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String rightButtonAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String paddingKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each intent targets the activity by explicit class through the application context, so the
     * tap is delivered to this package's activity whatever Context is passed in.
     */
    public YYWNotificationRemoteViews1(Context context) {
        super(context.getPackageName(), R.layout.hh_yyw_notification_view_1);
        //左边点击
        Intent intentLeft = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentLeft.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        // The request code is a string's hashCode, which stays the same across runs.
        // PendingIntent.getActivity with FLAG_UPDATE_CURRENT then reuses a matching existing
        // PendingIntent and updates its extras instead of adding another.
        int leftRequestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        // The tracking helper is called with the same arguments just before getActivity and again
        // with the created PendingIntent just after, so keep the pair around that call.
        PushAutoTrackHelper.hookIntentGetActivity(context, leftRequestCode, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingLeft= PendingIntent.getActivity(context, leftRequestCode, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingLeft, context, leftRequestCode, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_l_btn, pendingLeft);
        Intent intentLeft2 = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentLeft2.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        int leftRequestCode2 = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, leftRequestCode2, intentLeft2, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingLeft = PendingIntent.getActivity(context, leftRequestCode2, intentLeft2, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingLeft, context, leftRequestCode2, intentLeft2, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_l_btn, pendingLeft);
        //右边点击
        Intent intentRight = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentRight.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        // The right button uses its own action and request code, built the same way as the left
        // one.
        int rightRequestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, rightRequestCode, intentRight, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingRight = PendingIntent.getActivity(context, rightRequestCode, intentRight, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingRight, context, rightRequestCode, intentRight, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_r_btn, pendingRight);
        //update padding
        if (ModeChecker.isEnabled()) {
            // setInt invokes the method named by the decoded string on the b_padding view, passing
            // GONE when the mode is enabled and VISIBLE otherwise.
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.VISIBLE);
        }
    }

    /**
     * Re-applies the constructor's ModeChecker padding rule so an existing view can follow a mode
     * change, then reports completion synchronously. finishCallback must not be null.
     */
    @Override
    public void updatePadding(ResultCallback<String> finishCallback) {
        //update padding
        if (ModeChecker.isEnabled()) {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.VISIBLE);
        }
        finishCallback.onResult("");
    }
}
