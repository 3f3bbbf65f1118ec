/*
 * Stand-in for Kalle 0.1.7's Headers (com.yanzhenjie:kalle is not served): a mutable multimap of
 * HTTP header names to values.
 */
package com.yanzhenjie.kalle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HTTP headers of a request or response. A name may carry several values; add appends.
 */
public class Headers {

    private final Map<String, List<String>> mMap = new LinkedHashMap<>();

    public Headers() {
    }

    /**
     * Appends value to the values of key.
     */
    public void add(String key, String value) {
        List<String> values = mMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mMap.put(key, values);
        }
        values.add(value);
    }

    /**
     * Appends every value of headers.
     */
    public void add(Headers headers) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            for (String value : entry.getValue()) {
                add(entry.getKey(), value);
            }
        }
    }

    /**
     * All names with their values, in insertion order.
     */
    public Set<Map.Entry<String, List<String>>> entrySet() {
        return mMap.entrySet();
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
