/*
 * Stand-in for the Crashlytics core settings (CrashlyticsCore of the Crashlytics SDK, which no
 * registry serves), under the name BaseApplication uses. It only holds the debug flag.
 */
package unnamed;

/**
 * Core settings of the crash reporting kit.
 */
public class CrashReportConfig {
    private final boolean debug;

    private CrashReportConfig(boolean debug) {
        this.debug = debug;
    }

    /**
     * Builds the settings; BaseApplication passes the app's debug mode.
     */
    public static class Builder {
        private boolean debug;

        /** Sets whether the app runs in debug mode. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Creates the settings. */
        public CrashReportConfig build() {
            return new CrashReportConfig(debug);
        }
    }
}
