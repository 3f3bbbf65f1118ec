/*
 * Stand-in for Kalle 0.1.7's KalleConfig (com.yanzhenjie:kalle is not served): the global
 * configuration every request of the stand-in applies.
 */
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.Network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

/**
 * Immutable global configuration, made through {@link Builder}.
 */
public final class KalleConfig {

    private final Headers mHeaders;
    private final Params mParams;
    private final List<Interceptor> mInterceptors;
    private final Network mNetwork;
    private final CookieJar mCookieStore;

    private KalleConfig(Builder builder) {
        mHeaders = builder.mHeaders;
        mParams = new Params(builder.mParams);
        mInterceptors = Collections.unmodifiableList(new ArrayList<>(builder.mInterceptors));
        mNetwork = builder.mNetwork;
        mCookieStore = builder.mCookieStore;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Headers sent with every request.
     */
    public Headers getHeaders() {
        return mHeaders;
    }

    /**
     * Parameters sent with every request.
     */
    public Params getParams() {
        return mParams;
    }

    List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    /**
     * The network check asked before each request, or null for none.
     */
    public Network getNetwork() {
        return mNetwork;
    }

    CookieJar getCookieStore() {
        return mCookieStore;
    }

    /**
     * Collects the global configuration.
     */
    public static final class Builder {
        private final Headers mHeaders = new Headers();
        private final Map<String, List<Object>> mParams = new LinkedHashMap<>();
        private final List<Interceptor> mInterceptors = new ArrayList<>();
        private Network mNetwork;
        private CookieJar mCookieStore;

        private Builder() {
        }

        /**
         * Adds a header sent with every request.
         */
        public Builder addHeader(String key, String value) {
            mHeaders.add(key, value);
            return this;
        }

        /**
         * Adds a parameter sent with every request.
         */
        public Builder addParam(String key, String value) {
            List<Object> values = mParams.get(key);
            if (values == null) {
                values = new ArrayList<>();
                mParams.put(key, values);
            }
            values.add(value);
            return this;
        }

        /**
         * Adds an OkHttp interceptor (for example the LoggerInterceptor).
         */
        public Builder addInterceptor(Interceptor interceptor) {
            mInterceptors.add(interceptor);
            return this;
        }

        /**
         * Sets the network check; a request made while it reports no network fails at once.
         */
        public Builder network(Network network) {
            mNetwork = network;
            return this;
        }

        /**
         * Sets the cookie store shared by all requests.
         */
        public Builder cookieStore(CookieJar cookieStore) {
            mCookieStore = cookieStore;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
