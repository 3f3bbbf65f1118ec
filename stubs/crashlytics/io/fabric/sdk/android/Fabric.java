/*
 * Stand-in for the Fabric SDK entry point (io.fabric.sdk.android.Fabric), which no registry serves.
 * Crash reporting has no service here, so starting Fabric only keeps the kits it was given.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the kits the application started; nothing is sent anywhere.
 */
public class Fabric {
    private static volatile Fabric singleton;

    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    /**
     * Starts Fabric once with the given kits; later calls return the first instance.
     */
    public static Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
                }
            }
        }
        return singleton;
    }
}
