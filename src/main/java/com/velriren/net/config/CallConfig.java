package com.velriren.net.config;

/**
 * Settings of the call SDK, given to {@link com.velriren.CallKit#initForModule}: where the call
 * server is, who the user is (token and platform info, sent with every request) and whether debug
 * logging is on. Built with {@link Builder}.
 */
public class CallConfig {

    /** Base address of the call server, e.g. "http://127.0.0.1:8080". */
    private final String baseUrl;
    /** The user's token, sent in the "token" header. */
    private final String userToken;
    /** The platform info JSON, sent in the "platformInfo" header. */
    private final String platformInfo;
    /** True when the call screens run as a module inside the host app (as in this app). */
    private final boolean globalModule;
    /** Whether the SDK logs (plants a debug tree). */
    private final boolean debugEnable;

    private CallConfig(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.userToken = builder.userToken;
        this.platformInfo = builder.platformInfo;
        this.globalModule = builder.globalModule;
        this.debugEnable = builder.debugEnable;
    }

    /** @return base address of the call server */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** @return the user's token */
    public String getUserToken() {
        return userToken;
    }

    /** @return the platform info JSON */
    public String getPlatformInfo() {
        return platformInfo;
    }

    /** @return whether the SDK logs */
    public boolean isDebugEnable() {
        return debugEnable;
    }

    /**
     * Builds a {@link CallConfig}.
     */
    public static class Builder {
        private final String baseUrl;
        private final String userToken;
        private final String platformInfo;
        private final boolean globalModule;
        private boolean debugEnable;

        /**
         * @param baseUrl      base address of the call server
         * @param userToken    the user's token
         * @param platformInfo the platform info JSON
         * @param globalModule true when the call screens run as a module inside the host app
         */
        public Builder(String baseUrl, String userToken, String platformInfo, boolean globalModule) {
            this.baseUrl = baseUrl;
            this.userToken = userToken;
            this.platformInfo = platformInfo;
            this.globalModule = globalModule;
        }

        /**
         * @param debugEnable whether the SDK logs
         * @return this builder
         */
        public Builder setDebugEnable(boolean debugEnable) {
            this.debugEnable = debugEnable;
            return this;
        }

        /** @return the config */
        public CallConfig build() {
            return new CallConfig(this);
        }
    }
}
