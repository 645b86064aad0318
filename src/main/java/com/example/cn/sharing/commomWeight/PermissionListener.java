package com.example.cn.sharing.commomWeight;

import java.util.List;

/**
 * Result of a runtime permission request: all granted, or the permissions that were denied.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
