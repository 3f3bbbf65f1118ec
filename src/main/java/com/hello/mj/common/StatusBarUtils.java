/*
 * Turns status-bar icons dark for light backgrounds, trying vendor window flags through reflection
 * before the standard system-UI flag. getStatusBarDarkMode tries setMiuiStatusBarDarkIcon, then
 * setMeizuStatusBarDarkIcon, then the Android M light-status-bar flag, keeps the first that
 * succeeds and returns its code. setStatusBarMode takes such a code and runs the matching branch
 * without probing again. Reflection failures are caught and reported as false so the next approach
 * can be tried.
 */
package com.hello.mj.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils
{
    /**
     * 设置状态栏模式
     * 
     * @param activity 当前Activity对象
     * @param mode 状态栏模式，可取getStatusBarDarkMode返回的值
     */
    public static void setStatusBarMode(Activity activity, int mode)
    {
        // Any code other than 1, 2 or 3, including 0 for unsupported, leaves the window untouched.
        if (mode == 1)
        {
            setMiuiStatusBarDarkIcon(activity, true);
        }
        else if (mode == 2)
        {
            setUnsupportedDarkIcon(activity, true);
        }
        else if (mode == 3)
        {
            // setSystemUiVisibility replaces the whole flag set instead of adding to it;
            // LAYOUT_FULLSCREEN lets content draw under the status bar and LIGHT_STATUS_BAR
            // requests dark icons.
            activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    
    /**
     * 为Activity设置深色状态栏图标，并返回所采用的方式
     * 
     * @param activity 当前Activity对象
     * @return 黑暗模式（返回值含义：1 - MIUI；2 - Flyme; 3 - 系统API; 0 - 不支持黑暗模式）
     */
    public static int getStatusBarDarkMode(Activity activity)
    {
        int type;
        // Probing has side effects: a successful vendor call has already applied dark icons by the
        // time its code is returned. Below KitKat nothing is tried and the result is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            type = 1;
            if (setMiuiStatusBarDarkIcon(activity, true))
            {
                return type;
            }
            type = 2;
            if (setMeizuStatusBarDarkIcon(activity, true))
            {
                return type;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                return 3;
            }
        }
        return 0;
    }
    
    /**
     * 设置状态栏白底黑字 兼容MIUI
     * 
     * @param activity 状态栏所在的Activity
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean dark)
    {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null)
        {
            // setExtraFlags is looked up on the runtime Window class; where it or the vendor
            // LayoutParams class is absent, reflection throws and the method returns false.
            Class clazz = window.getClass();
            try
            {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark)
                {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 黑色字体
                }
                else
                {
                    extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
                }
                result = true;
            }
            catch (Exception e)
            {
                // Returning here skips the system-API step, so a failed vendor call leaves the
                // window as it was.
                return false;
            }
            try
            {
                // 同时通过系统API设置状态栏字体颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // Runs only after the vendor call succeeded, so on API 23+ the standard flag
                    // is set as well. The light branch uses SYSTEM_UI_FLAG_VISIBLE, which is 0 and
                    // so also clears LAYOUT_FULLSCREEN.
                    if (dark)
                    {
                        View decorView = activity.getWindow().getDecorView();
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    else
                    {
                        View decorView = activity.getWindow().getDecorView();
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
            catch (Exception e)
            {
                
            }
        }
        return result;
    }
    
    /**
     * 可扩展其它厂商的黑色模式
     */
    public static boolean setUnsupportedDarkIcon(Activity activity, boolean dark)
    {
        return false;
    }
    
    /**
     * 设置魅族状态栏深色浅色切换
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark)
    {
        Window window = activity.getWindow();
        if (window != null)
        {
            try
            {
                WindowManager.LayoutParams lp = window.getAttributes();
                // getDeclaredField throws NoSuchFieldException where the stock LayoutParams lacks
                // these vendor fields, which ends in the catch and a false result.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is static, so it is read with null, and holds a mask; OR sets its bits
                // and AND with its complement clears only them, keeping the other bits of the
                // per-instance meizuFlags.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark)
                {
                    value |= bit;
                }
                else
                {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited attributes must be handed back through setAttributes for the window
                // to apply them.
                window.setAttributes(lp);
                return true;
            }
            catch (Exception e)
            {
            }
        }
        return false;
    }
    
}
