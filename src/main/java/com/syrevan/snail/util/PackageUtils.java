/*
 * Package-manager lookups and notification-permission helpers. Most lookups catch exceptions and
 * return null, an empty string or false, so callers test results instead of handling errors.
 * isAppInstalled and getVersionName build on getApplicationInfo and getPackageInfo2. The
 * notification helpers only act on API 26 and below: newer releases are reported as enabled, and
 * opening settings returns without doing anything.
 */
package com.syrevan.snail.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.syrevan.snail.base.BaseActivity;

/**
 * Android包管理相关工具类
 */
public final class PackageUtils {

    /**
     * 根据包名获取应用的ApplicationInfo对象
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        // A null or empty name returns null without touching the package manager.
        if (!TextUtils.isEmpty(packageName)) {
            ApplicationInfo ai = null;
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    // Flag 0 asks for basic info only. A missing package throws
                    // NameNotFoundException, which leaves ai null.
                    ai = pm.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ai;
            }
        }
        return null;
    }

    /**
     * 获取指定包名应用的 PackageInfo，异常时返回 null
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName, int flag) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                return packageManager.getPackageInfo(packageName, flag);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取当前应用的版本号
     */
    public static String getVersionName(Context context, int flag) {
        PackageInfo info = getPackageInfo2(context, context.getPackageName(), flag);
        // An empty string stands for a failed lookup.
        return info == null ? "" : info.versionName;
    }

    /**
     * 检查某个应用是否已安装
     */
    public static boolean isAppInstalled(Context context,String packageName) {
        ApplicationInfo ai = getApplicationInfo(context, packageName);
        return ai != null;
    }




    public static boolean isPackageAvailable(Context context, String qualifiedName) {
        try {
            // Only NameNotFoundException is caught here, so unlike the other lookups, other
            // failures reach the caller.
            context.getPackageManager().getPackageInfo(qualifiedName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断通知权限是否打开
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Only releases up to and including API 26 are queried; anything newer returns true
        // without checking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            return true;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * 跳转至应用的通知权限设置
     *
     * @param mActivity 跳转的 Activity
     */
    public static void openNotificationSettings(BaseActivity mActivity) {
        try {
            // Above API 26 nothing is launched, so the O branch below is the newest one ever
            // reached.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                return;
            }

            Intent intent = new Intent();
            String pkgName = mActivity.getPackageName();
            // 直接跳转到应用通知设置的代码：
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkgName);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", pkgName);
                intent.putExtra("app_uid", mActivity.getApplicationInfo().uid);
            } else {
                // API 19 parses a package: URI string. API 9 to 20, other than 19, build the same
                // kind of URI with fromParts. Below 9, an explicit settings component is named.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + pkgName));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", pkgName, null);
                    intent.setData(uri);
                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", pkgName);
                }
            }

            // The launch goes through IntentUtils. Any exception while building or starting the
            // intent is printed and swallowed.
            IntentUtils.startActivitySafely(mActivity, intent);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(" cxx   pushPermission 有问题");

        }
    }
}
