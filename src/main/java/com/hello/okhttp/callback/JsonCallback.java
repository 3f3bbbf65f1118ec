package com.hello.okhttp.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the JSON response body with Gson into the model the caller handles. The callers write
 * it raw (new JsonCallback() { ... }) and each declares a method handle(Model response, int id)
 * that onSuccess passes the result to; that method's first parameter is the only place the model
 * type is written, so it is read from there. Without such a method the body is delivered as a
 * String.
 */
public abstract class JsonCallback extends OkhttpCallback<Object> {

    private static final Gson GSON = new Gson();

    /** The body parsed into handle's model type; an empty body is an error. */
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        Type type = modelType();
        if (type == null) {
            return body;
        }
        Object model = GSON.fromJson(body, type);
        if (model == null) {
            // An empty body has no model to hand on; report it as an error, not as a null result.
            throw new IOException("empty response body");
        }
        return model;
    }

    /**
     * The first parameter type of handle(X, int) declared by this callback's class (or a
     * superclass below JsonCallback), or null.
     */
    private Type modelType() {
        for (Class<?> c = getClass(); c != null && c != JsonCallback.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if ("handle".equals(method.getName()) && params.length == 2 && params[1] == int.class
                        && !method.isSynthetic()) {
                    return method.getGenericParameterTypes()[0];
                }
            }
        }
        return null;
    }
}
