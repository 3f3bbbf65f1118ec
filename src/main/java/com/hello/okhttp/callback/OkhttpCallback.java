package com.hello.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What OkHttpHelper.execute does with a response: validate it, parse it on the network thread,
 * then report success or error (and always onAfter) on the main thread.
 *
 * @param <T> the parsed result
 */
public abstract class OkhttpCallback<T> {

    /**
     * Used when a request is executed with no callback: ignores every result.
     */
    public static final OkhttpCallback CALLBACK_DEFAULT = new OkhttpCallback() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onSuccess(Object response, int id) {
        }
    };

    /**
     * Whether the response counts as a result; by default any 2xx status. A rejected response is
     * reported as an error.
     */
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * Turns the response into the result, on the network thread. The body is closed right after,
     * so it must be read here.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * The request failed, was cancelled, was rejected by validateResponse or could not be parsed.
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * The parsed result.
     */
    public abstract void onSuccess(T response, int id);

    /**
     * Called after onError or onSuccess.
     */
    public void onAfter(int id) {
    }
}
