/*
 * Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics), which no registry serves.
 * There is no crash service here: the kit only carries its core settings.
 */
package com.crashlytics.android;

import unnamed.CrashReportConfig;

/**
 * Crash reporting kit handed to Fabric.with; reports nothing.
 */
public class Crashlytics {
    private final CrashReportConfig core;

    private Crashlytics(CrashReportConfig core) {
        this.core = core;
    }

    /**
     * Builds the kit from its core settings.
     */
    public static class Builder {
        private CrashReportConfig core;

        /** Sets the core settings (debug flag). */
        public Builder core(CrashReportConfig core) {
            this.core = core;
            return this;
        }

        /** Creates the kit. */
        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
