package com.hello.mj.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone number checks for the bind-phone screen.
 */
public final class MobileUtils {

    /**
     * An optional leading "+", then 6 to 15 digits (the E.164 limit); spaces and dashes between digits are allowed.
     */
    private static final Pattern MOBILE = Pattern.compile("^\\+?[0-9][0-9 \\-]{4,18}[0-9]$");

    private MobileUtils() {
    }

    /**
     * Whether phone looks like a phone number that can be bound.
     */
    public static boolean isValidMobile(String phone) {
        if (TextUtils.isEmpty(phone) || !MOBILE.matcher(phone.trim()).matches()) {
            return false;
        }
        int digits = phone.replaceAll("[^0-9]", "").length();
        return digits >= 6 && digits <= 15;
    }
}
