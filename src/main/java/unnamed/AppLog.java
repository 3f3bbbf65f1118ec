package unnamed;

import com.hello.library.util.LogUtils;

/**
 * Debug log of the unnamed helpers; hands on to the app's LogUtils.
 */
public final class AppLog {

    private AppLog() {
    }

    /**
     * Logs one debug line.
     */
    public static void debug(String message) {
        LogUtils.i(message);
    }
}
