package com.im.room.utils;

import java.util.UUID;

/**
 * Id generation for locally created messages.
 */
public final class IdUtil {

    private IdUtil() {
    }

    /**
     * A random UUID without dashes (32 hex characters).
     */
    public static String simpleUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
