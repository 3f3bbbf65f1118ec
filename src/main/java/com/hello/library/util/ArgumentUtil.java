package com.hello.library.util;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Passes one Parcelable to a fragment through its arguments, under the same key LaunchHelper
 * uses for activity extras, so a parcelable class can serve both.
 */
public final class ArgumentUtil {

    private ArgumentUtil() {
    }

    /**
     * A new arguments bundle holding the parcelable, for Fragment.setArguments.
     */
    public static Bundle setArgumentBundle(Parcelable parcelable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(LaunchHelper.EXTRA_PARCELABLE, parcelable);
        return bundle;
    }

    /**
     * The parcelable stored by setArgumentBundle, or null when the bundle is null or holds none.
     */
    public static Parcelable getArgumentParcelable(Bundle arguments) {
        if (arguments == null) {
            return null;
        }
        return arguments.getParcelable(LaunchHelper.EXTRA_PARCELABLE);
    }
}
