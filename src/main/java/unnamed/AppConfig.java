package unnamed;

/**
 * Build constants of the app, in the role of a generated BuildConfig. The server address is the
 * one setting of the build: every URL of the app (ApiUrls, the IM host, the call SDK's base URL
 * and the purchase report) is made from {@link #baseUrl}, so one value points the whole app at
 * one server.
 */
public final class AppConfig {

    /**
     * Name of the system property that holds the server address, e.g.
     * {@code -Dmj.server=http://127.0.0.1:8765}.
     */
    public static final String SERVER_PROPERTY = "mj.server";

    /**
     * Server address used when the property is not set: the stand-in server on this machine.
     */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";

    /**
     * Package name of the app; the FileProvider authority is this plus ".fileprovider".
     */
    public static final String APPLICATION_ID = "com.hello.mj";

    /**
     * Package name reported to the server in PlatformInfo.
     */
    public static final String appId = APPLICATION_ID;

    /**
     * Distribution channel reported to the server as PlatformInfo.product.
     */
    public static final String channelId = "google";

    /**
     * True in a debug build: turns on the logs of the HTTP client, the IM manager, the call SDK
     * and the router.
     */
    public static final boolean debugMode = true;

    /**
     * Version name, sent as the "version" header.
     */
    public static final String versionName = "1.0";

    /**
     * Version code; also the prefix of the region code (fid) sent in PlatformInfo.
     */
    public static final int versionCode = 1;

    /**
     * Server address without a trailing slash. The IM layer and the call SDK append their paths
     * to it directly, so it must not end with "/".
     */
    public static final String baseUrl = serverAddress();

    private AppConfig() {
    }

    /**
     * Reads {@link #SERVER_PROPERTY}, falls back to {@link #DEFAULT_SERVER} and strips any
     * trailing slashes.
     */
    private static String serverAddress() {
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_SERVER;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
