/*
 * Groups permission strings taken from entries of the parent's ABS_ arrays, and checks all-files
 * access: before Android 11 it always reports granted, otherwise it asks
 * Environment.isExternalStorageManager.
 */
package com.syrevan.snail.application;

import android.os.Build;
import android.os.Environment;

import com.syrevan.snail.base.RuntimePermissions;

/**
 * 不同模块使用到的相同权限可以分组到此处，便于统一授权和申请
 */

public class PermissionGroups extends RuntimePermissions {

    public static String[] cameraPermissions = new String[]{ABS_CAMERA[0]};

    public static String[] locationPermissions = new String[]{ABS_LOCATION[0], ABS_LOCATION[1]};

    public static String[] phonePermissions = new String[]{ABS_PHONE[0]};

    /**
     * 是否已拥有所有文件访问权限
     */
    public static boolean hasAllFilesAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { // Android 11以下无需所有文件访问权限
            return true;
        } else {
            return Environment.isExternalStorageManager(); // 先判断有没有权限
        }
    }
}
