package unnamed;

import com.hello.mj.common.Base64Encoder;

import java.nio.charset.Charset;

/**
 * Encodes free text for an HTTP header. OkHttp accepts only ASCII header values, while moment
 * texts may hold any language, so the text goes out as Base64 of its UTF-8 bytes.
 */
public final class HeaderEncoder {

    private HeaderEncoder() {
    }

    /**
     * Base64 of the UTF-8 bytes of content; a null content is sent as an empty text.
     */
    public static String encode(String content) {
        return Base64Encoder.encode((content == null ? "" : content).getBytes(Charset.forName("UTF-8")));
    }
}
