package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes free text for an HTTP header. OkHttp accepts only ASCII header values, while moment
 * texts may hold any language, so the text goes out URL-encoded as UTF-8; the server decodes it
 * the same way.
 */
public final class HeaderEncoder {

    private HeaderEncoder() {
    }

    /**
     * URL encoding (UTF-8) of content; a null content is sent as an empty text.
     */
    public static String encode(String content) {
        try {
            return URLEncoder.encode(content == null ? "" : content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
