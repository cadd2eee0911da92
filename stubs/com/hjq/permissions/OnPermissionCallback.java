// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions, not served by a registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
