/*
 * Wraps a single boolean flag set at construction and returned by getEnabled.
 */
package com.hello.mj.event;

public class CountryEvent {

    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public CountryEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
