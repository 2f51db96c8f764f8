/*
 * Checks runtime permissions for an activity and asks for any that are missing, through one lazily
 * created shared instance. Each public method names a permission set and a request code. The
 * returned boolean says whether everything was already granted, while the user's answer arrives
 * later through the activity's permission result callback under that code.
 */
package com.dalrofen.www.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {
    private static PermissionChecker instance;

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        if (instance == null) {
            synchronized (PermissionChecker.class) {
                if (instance == null) {
                    instance = new PermissionChecker();
                }
            }
        }
        return instance;
    }

    public boolean requestPhoneAndStoragePermissions(Activity activity) {
        // The fixed codes 501 here and 503 for the camera set let the activity tell the results
        // apart.
        return checkAndRequestPermissions(activity, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 501);
    }

    public boolean requestStoragePermission(Activity activity, int requestCode) {
        return checkAndRequestPermissions(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, requestCode);
    }

    public boolean requestCameraPermissions(Activity activity) {
        return checkAndRequestPermissions(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 503);
    }

    private boolean checkAndRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        boolean gotAllPermissions = true;
        // Stops at the first missing permission and requests the whole array, granted ones
        // included; a true result means nothing was requested.
        for (int i = 0; i < permissions.length; i++) {
            int permissionState = ContextCompat.checkSelfPermission(activity, permissions[i]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                gotAllPermissions = false;
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                break;
            }
        }
        return gotAllPermissions;
    }
}
