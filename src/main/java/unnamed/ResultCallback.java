package unnamed;

/**
 * Answer of every ServerApi call. Exactly one of the two methods is called per request, on the
 * thread the HTTP client delivers on.
 *
 * @param <T> the parsed response model (or the raw body for string calls)
 */
public interface ResultCallback<T> {

    /**
     * The server accepted the request.
     *
     * @param data the parsed response
     * @param flag set by some calls to mark an empty page (status "-8") or data that did not come
     *             fresh from the server
     */
    void onResult(T data, boolean flag);

    /**
     * The request failed or the server refused it.
     *
     * @param message text to show, or null when the call has none
     * @param flag    mostly "no network": the offline branch of each call passes true
     */
    void onError(String message, boolean flag);
}
