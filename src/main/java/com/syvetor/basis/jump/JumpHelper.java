package com.syvetor.basis.jump;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the page that a jump JSON names by its route path.
 */
public class JumpHelper {
    private static final JumpHelper instance = new JumpHelper();

    public static JumpHelper getInstance() {
        return instance;
    }

    public void jump(String json) {
        try {
            String path = new JSONObject(json).optString("path");
            ARouter.getInstance().build(path).navigation();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
