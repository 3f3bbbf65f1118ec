package com.im.room.net;

import com.yanzhenjie.kalle.Params;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable parameters of one IM request, made with {@link #builder()}. A File value makes the
 * POST multipart.
 */
public class RequestParams extends Params {

    private RequestParams(Map<String, List<Object>> map) {
        super(map);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the parameters; a key put twice carries both values.
     */
    public static final class Builder {
        private final Map<String, List<Object>> map = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder put(String key, String value) {
            return add(key, value == null ? "" : value);
        }

        public Builder put(String key, int value) {
            return add(key, String.valueOf(value));
        }

        /**
         * Adds a file part.
         */
        public Builder put(String key, File file) {
            return add(key, file);
        }

        private Builder add(String key, Object value) {
            List<Object> values = map.get(key);
            if (values == null) {
                values = new ArrayList<>();
                map.put(key, values);
            }
            values.add(value);
            return this;
        }

        public RequestParams build() {
            return new RequestParams(map);
        }
    }
}
