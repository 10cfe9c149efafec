/*
 * Adjusts a window's status bar: offsets a view below it, paints it a solid color, and switches
 * its icons between light and dark. setStatusBarTextMode uses the platform light-status-bar flag
 * from API level 23 and, below that, one of two vendor hooks reached through reflection. It
 * returns whether any of these routes applied.
 */
package com.syrevan.snail.base;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syrevan.snail.util.AppInfoUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemBarTintManager
{
    /**
     * Adds the status bar height on top of the existing top margin, so each call shifts the view
     * down again. Views without margin layout params, including unattached ones whose params are
     * null, are left untouched.
     */
    public static void setFitsSystemWindows(View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.setMargins(params.leftMargin, AppInfoUtils.getStatusBarHeight(view.getContext()) + params.topMargin,
                    params.rightMargin, params.bottomMargin);
        }
    }

    // Flyme exposes the dark status bar icon flag through hidden LayoutParams fields
    private static boolean setFlymeStatusBarTextMode(Window window, boolean flag)
    {
        try
        {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Either lookup throws on systems that lack these fields, which lands in the catch, so
            // the method returns false.
            Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            int darkIconFlag = darkIconField.getInt(null);
            int meizuFlags = meizuFlagsField.getInt(attributes);
            // Sets the dark-icon bit or clears just that bit and keeps every other bit; e.g. flags
            // 0b0110 with bit 0b0010 give 0b0100 when clearing.
            meizuFlagsField.setInt(attributes, flag ? meizuFlags | darkIconFlag : ~darkIconFlag & meizuFlags);
            window.setAttributes(attributes);
            return true;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return false;
        }
    }

    // MIUI exposes the dark status bar mode through Window.setExtraFlags
    private static boolean setMIUIStatusBarTextMode(Window window, boolean flag)
    {
        try
        {
            Class windowClass = window.getClass();
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            Method method = windowClass.getMethod("setExtraFlags", int.class, int.class);
            if (flag)
            {
                // darkModeFlag goes as the second argument in both calls, and the first argument
                // is either that flag, to enable dark mode, or 0, to disable it.
                method.invoke(window, darkModeFlag, darkModeFlag);
            }
            else
            {
                method.invoke(window, 0, darkModeFlag);
            }
            return true;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * The color shows only when the window draws system bar backgrounds and the status bar is not
     * translucent, hence clearing and adding those flags before setting it.
     */
    public static void setStatusBarColor(Window window, int color)
    {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static boolean setStatusBarTextMode(Window window, boolean flag)
    {
        View decorView;
        int visibility;
        if (flag)
        {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API level 23, so older systems try
            // the vendor hooks and report false if neither check matches.
            if (Build.VERSION.SDK_INT < 23)
            {
                if (OSUtils.isMIUI())
                {
                    return setMIUIStatusBarTextMode(window, true);
                }
                if (OSUtils.isFlyme())
                {
                    return setFlymeStatusBarTextMode(window, true);
                }
                return false;
            }
            decorView = window.getDecorView();
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar, which
            // setFitsSystemWindows can offset, and LIGHT_STATUS_BAR turns the icons dark.
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        else
        {
            if (Build.VERSION.SDK_INT < 23)
            {
                if (OSUtils.isMIUI())
                {
                    return setMIUIStatusBarTextMode(window, false);
                }
                if (OSUtils.isFlyme())
                {
                    return setFlymeStatusBarTextMode(window, false);
                }
                return false;
            }
            decorView = window.getDecorView();
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // This replaces the decor view's whole visibility value, so any other system UI flags set
        // earlier are dropped.
        decorView.setSystemUiVisibility(visibility);
        return true;
    }
}
