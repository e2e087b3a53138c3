package com.syvetor.yyw.manger;

/**
 * The start flow. Its drag-back ad is a stand-in: no ad is shown.
 */
public class YYWStartFlowManager {
    private boolean checkingPermission;

    public void setCheckingPermission(boolean checkingPermission) {
        this.checkingPermission = checkingPermission;
    }

    public void showDragBackAd() {
        // ad stand-in: nothing to show
    }

    public static class FlowHolder {
        private static final YYWStartFlowManager instance = new YYWStartFlowManager();

        public static YYWStartFlowManager getInstance() {
            return instance;
        }
    }
}
