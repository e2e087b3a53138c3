/*
 * Process-wide singleton holding one flag that records whether a permission request was made; the
 * flag starts false.
 */
package com.syvetor.step.utils;

public class PermissionStateHolder {
    public static final PermissionStateHolder INSTANCE = new PermissionStateHolder();

    private boolean permissionRequested;

    public void setPermissionRequested(boolean permissionRequested) {
        this.permissionRequested = permissionRequested;
    }
}
