/*
 * Stand-in for Kalle 0.1.7's Params (com.yanzhenjie:kalle is not served): the parameters of one
 * request, String values and File values.
 */
package com.yanzhenjie.kalle;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Immutable request parameters. Each value is a String or a File; a File makes a POST multipart.
 */
public class Params {

    private final Map<String, List<Object>> mMap;

    /**
     * Takes a copy of map, whose values are Strings and Files.
     */
    protected Params(Map<String, List<Object>> map) {
        mMap = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    /**
     * All keys with their values, in insertion order.
     */
    public Set<Map.Entry<String, List<Object>>> entrySet() {
        return mMap.entrySet();
    }

    /**
     * Whether any value is a File, so the body must be multipart.
     */
    public boolean hasBinary() {
        for (List<Object> values : mMap.values()) {
            for (Object value : values) {
                if (value instanceof File) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
