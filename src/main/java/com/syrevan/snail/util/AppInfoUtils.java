/*
 * Static helpers with no state of their own, each reading display metrics, package info or system
 * services from the Context or Activity passed in. The unit converters round to whole pixels, the
 * folder helpers choose between external and internal storage, and the keyboard helpers all lead
 * to hideKeyboard.
 */
package com.syrevan.snail.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * Screen sizes and unit conversion, the app's folders, its version, and the soft keyboard.
 */
public final class AppInfoUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5f makes the truncating cast round to the nearest pixel for non-negative
        // values. At density 2.625, 3 dp is 7.875 and becomes 8 rather than 7.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Gives the same result as dp2px under the other name.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Like dp2px, but also scaled by the user's font size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    /**
     * The app's own folder on external storage, or its internal files folder when there is none.
     * Nothing is created here; callers make their subfolders.
     */
    public static File getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available, for example
        // when it is unmounted.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * The public download folder, created when missing.
     */
    public static File getDownloadDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation, so width and height swap when the screen turns.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the system declares no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the system's own dimen resource by name; getIdentifier gives 0 when there is
        // none.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * -1 when the package info cannot be read.
     */
    public static long getVersionCode(Context context) {
        PackageInfo info = PackageUtils.getPackageInfo2(context, context.getPackageName(), 0);
        if (info == null) {
            return -1;
        }
        // From Android P the long code also carries the upper 32 bits (versionCodeMajor); before
        // that only the int field exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /**
     * null when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = PackageUtils.getPackageInfo2(context, context.getPackageName(), 0);
        return info == null ? null : info.versionName;
    }

    /**
     * Hides the soft keyboard of the view that has the focus in the activity.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view the window's decor view still supplies a token, so the hide
            // request is made either way.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * The picker opens inside the screen's own layout, so the keyboard is put away first to leave
     * it room.
     */
    public static void adjustForPicker(Activity activity) {
        hideKeyboard(activity);
    }
}
