/*
 * Base for permission-request activities: a static helper stores a PermissionCallback in the
 * shared static field, the started activity reads its request type from the launching Intent in
 * onCreate, and it answers through allowAndFinish or rejectAndFinish, which report to the callback
 * and then close without animation. Denials are kept in an EncryptedStore MMKV store so callers
 * can skip asking again for 24 hours.
 */
package com.syvetor.wifi.permission;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.EncryptedStore;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

/**
 * 运行时权限申请管理抽象类
 */
public abstract class CheckPermissionBaseActivity extends BaseActivity {

    //存储key
    private static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    //跳转Activity传递的参数
    protected static final String REQUEST_PERMISSION_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    //用户拒绝授权权限的时间，判断24小时内不在弹出授权申请
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    //是否永久拒绝了授权
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});

    //申请权限的码
    public interface RequestCode {
        int LOCATION_REQUEST = 0x01;
    }

    //权限申请结果回调
    public interface PermissionCallback {

        void onAllowed();

        void onRejected();

    }

    //Location的权限列表
    public static final  String[] LOCATION_PERMISSION = new String[]{};


    //权限申请结果回调
    protected static PermissionCallback sPermissionCallback;
    //请求权限的类型
    protected int mRequestPermissionType;

    /**
     * 判断24小时内是否已经请求授权拒绝过了
     */
    protected static boolean locationHasDenied() {
        // A missing entry reads as 0, so with no recorded denial the interval equals the current
        // epoch time and the check returns false.
        long deniedTime = EncryptedStore.getInstance().getStore(MMKV_ID).decodeLong(PERMISSION_DENIED_TIME, 0L);
        long interval = System.currentTimeMillis() - deniedTime;
        // 24*60*60*1000 = 86,400,000 ms; a denial 3 hours ago gives an interval of 10,800,000,
        // under the limit, so the result is true.
        return interval < 24 * 60 * 60 * 1000L;
    }

    /**
     * 记录拒绝的时间到本地
     * @param forever 是否永久拒绝
     */
    protected static void saveLocationDenied(boolean forever) {
        MMKV mmkv = EncryptedStore.getInstance().getStore(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, forever);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which matches no RequestCode value.
        mRequestPermissionType = getIntent().getIntExtra(REQUEST_PERMISSION_TYPE, 0);
    }

    /**
     * 拒绝并结束
     */
    public void rejectAndFinish() {
        if (sPermissionCallback != null) {
            sPermissionCallback.onRejected();
        }
        finish();
    }

    /**
     * 允许并结束
     */
    public void allowAndFinish() {
        if (sPermissionCallback != null) {
            sPermissionCallback.onAllowed();
        }
        finish();
    }

    @Override
    public void finish() {
        // Zero animation resources, applied right after super.finish, suppress the closing
        // transition for every finish call, including subclass overrides that call super first.
        super.finish();
        //禁用跳转动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
