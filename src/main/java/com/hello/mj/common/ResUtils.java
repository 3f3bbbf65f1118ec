/*
 * Resolves strings, formatted strings, colors and string arrays by resource ID against one
 * application-wide Context, so callers in any layer can read resources without holding a Context
 * themselves.
 */
package com.hello.mj.common;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.hello.library.util.Utils;

import java.util.Locale;

/**
 * 资源工具：为了获取资源
 */
public final class ResUtils
{
    
    private static Context getAppContext()
    {
        return Utils.getApp();
    }
    
    /* ------------------------------ 字符串 ------------------------------ */
    
    /** 通过资源ID找到字符串 */
    public static String getString(int id)
    {
        return getAppContext().getString(id);
    }
    
    /** 从资源中获取字符串，带转换参数 */
    public static String getFormattedString(int id, Object... args)
    {
        // Formatting is pinned to Locale.CHINA rather than the device locale, so output does not
        // shift with user settings; if args don't match the resource's placeholders, String.format
        // throws.
        return String.format(Locale.CHINA, getString(id), args);
    }
    
    /* ------------------------------ 颜色 ------------------------------ */
    
    public static int getColor(int id)
    {
        return ContextCompat.getColor(getAppContext(), id);
    }
    
    /* ------------------------------ 数组 ------------------------------ */
    
    public static String[] getStringArray(int id)
    {
        return getAppContext().getResources().getStringArray(id);
    }
    
}
