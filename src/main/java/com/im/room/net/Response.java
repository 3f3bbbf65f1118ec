package com.im.room.net;

import com.yanzhenjie.kalle.Headers;

/**
 * The parsed result of one IM request, handed to {@link BaseCallback#onResponse}: either a success
 * body of type S or a failure body of type F (always {@link HttpEntity} here). Built by
 * {@link GsonConverter} through {@link #newBuilder()}.
 *
 * @param <S> success body type
 * @param <F> failure body type
 */
public final class Response<S, F> {

    private final int code;
    private final Headers headers;
    private final boolean fromCache;
    private final S succeed;
    private final F failed;

    private Response(Builder<S, F> builder) {
        this.code = builder.code;
        this.headers = builder.headers;
        this.fromCache = builder.fromCache;
        this.succeed = builder.succeed;
        this.failed = builder.failed;
    }

    public static <S, F> Builder<S, F> newBuilder() {
        return new Builder<>();
    }

    /**
     * The HTTP status code.
     */
    public int code() {
        return code;
    }

    /**
     * True when the converter produced no failure body: the server envelope reported success (or
     * the answer was neither 2xx nor an error code, so neither body exists).
     */
    public boolean isSuccessful() {
        return failed == null;
    }

    /**
     * The success body, or null.
     */
    public S body() {
        return succeed;
    }

    /**
     * The failure body, or null.
     */
    public F error() {
        return failed;
    }

    /**
     * Collects the parts of a Response.
     */
    public static final class Builder<S, F> {
        private int code;
        private Headers headers;
        private boolean fromCache;
        private S succeed;
        private F failed;

        private Builder() {
        }

        public Builder<S, F> code(int code) {
            this.code = code;
            return this;
        }

        public Builder<S, F> headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder<S, F> fromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder<S, F> succeed(S succeed) {
            this.succeed = succeed;
            return this;
        }

        public Builder<S, F> failed(F failed) {
            this.failed = failed;
            return this;
        }

        public Response<S, F> build() {
            return new Response<>(this);
        }
    }
}
