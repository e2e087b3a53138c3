/*
 * Shows a permission tip half a second after it is requested, and lets a newer request or a cancel
 * replace it. scheduleTip cancels any earlier tip, stores the text and posts a delayed message.
 * The main-looper handler then opens the tip activity and keeps the returned runnable, so that
 * cancelTip can close it.
 */
package com.syvetor.basis.permission.standard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DelayedTipController {
    // 显示提示的消息类型
    private final int MESSAGE_SHOW_TIP = 1;

    private String pendingTip;
    private Runnable dismisser = null;
    private Handler handler;

    public DelayedTipController() {
        // 初始化Handler
        handler = new TipHandler(Looper.getMainLooper());
    }

    public void cancelTip() {
        // Removing the pending message stops a tip that has not appeared yet. Running the
        // dismisser closes a tip already shown, or marks it cancelled so it finishes as soon as it
        // is created.
        handler.removeMessages(MESSAGE_SHOW_TIP);
        if(dismisser != null) {
            dismisser.run();
        }
    }

    public void scheduleTip(String tip) {
        cancelTip();

        pendingTip = tip;

        // 延迟500ms显示提示
        Message message = handler.obtainMessage(MESSAGE_SHOW_TIP);
        handler.sendMessageDelayed(message, 500);
    }

    private class TipHandler extends Handler {
        TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MESSAGE_SHOW_TIP) {
                dismisser = GZPermissionTipActivity.showTip(pendingTip);
            }
        }
    }
}
