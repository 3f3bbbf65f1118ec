/*
 * Stand-in for the Kochava attribution tracker (com.kochava.base.Tracker 3.x), which no registry
 * serves. There is no analytics service here: events are only written to the log.
 */
package com.kochava.base;

import android.content.Context;
import android.util.Log;

/**
 * Attribution tracker: configured once by the application, then fed purchase (6) and
 * registration-complete (8) events.
 */
public class Tracker {
    private static final String TAG = "Tracker";

    private static Configuration configuration;

    /**
     * Keeps the configuration; the app guid is not sent anywhere.
     */
    public static void configure(Configuration config) {
        configuration = config;
    }

    /**
     * Logs the event instead of sending it.
     */
    public static void sendEvent(Event event) {
        if (event != null) {
            Log.d(TAG, "event " + event);
        }
    }

    /**
     * Settings of the tracker.
     */
    public static class Configuration {
        private final Context context;
        private String appGuid;

        public Configuration(Context context) {
            this.context = context;
        }

        /** Sets the app guid the events would be filed under. */
        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }

    /**
     * One tracked event of a standard type with optional name, price, ad type and registration
     * method.
     */
    public static class Event {
        private final int type;
        private String name;
        private double price;
        private String adType;
        private String registrationMethod;

        public Event(int type) {
            this.type = type;
        }

        /** Sets the event name. */
        public Event setName(String name) {
            this.name = name;
            return this;
        }

        /** Sets the price. */
        public Event setPrice(double price) {
            this.price = price;
            return this;
        }

        /** Sets the ad type. */
        public Event setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        /** Sets how the user registered. */
        public Event setRegistrationMethod(String registrationMethod) {
            this.registrationMethod = registrationMethod;
            return this;
        }

        @Override
        public String toString() {
            return "type=" + type + " name=" + name + " price=" + price + " adType=" + adType
                    + " registrationMethod=" + registrationMethod;
        }
    }
}
