package com.hello.mj.common;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The two encodings of the request "sign" header (see CommonUtils.signRequest):
 * <ul>
 * <li>{@link #encodeRequestData(String)}: lower-case hex MD5 of the UTF-8 bytes of the canonical request data;</li>
 * <li>{@link #encrypt(String)}: AES/CBC/PKCS5Padding of the UTF-8 bytes, written as standard Base64 (with
 * padding, no line breaks).</li>
 * </ul>
 * Key and IV are a setting shared with the server: the system properties {@value #KEY_PROPERTY} and
 * {@value #IV_PROPERTY} (16 ASCII characters each), with the defaults {@link #DEFAULT_KEY} and {@link #DEFAULT_IV}.
 */
public final class AesUtils {

    /** System property naming the AES key of the sign header. */
    public static final String KEY_PROPERTY = "mj.sign.key";
    /** System property naming the AES IV of the sign header. */
    public static final String IV_PROPERTY = "mj.sign.iv";
    /** Key used when {@value #KEY_PROPERTY} is not set. */
    public static final String DEFAULT_KEY = "mjSignKey0123456";
    /** IV used when {@value #IV_PROPERTY} is not set. */
    public static final String DEFAULT_IV = "mjSignIv01234567";

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private AesUtils() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of body; a null body counts as "".
     */
    public static String encodeRequestData(String body) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((body == null ? "" : body).getBytes(UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[2 * i] = HEX[(digest[i] >> 4) & 0xF];
                out[2 * i + 1] = HEX[digest[i] & 0xF];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime has MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/CBC/PKCS5Padding of the UTF-8 bytes of plain under the configured key and IV, as Base64.
     *
     * @throws InvalidAlgorithmParameterException when the configured IV is not 16 bytes long
     */
    public static String encrypt(String plain) throws InvalidAlgorithmParameterException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(setting(KEY_PROPERTY, DEFAULT_KEY), "AES"),
                    new IvParameterSpec(setting(IV_PROPERTY, DEFAULT_IV)));
            return Base64Encoder.encode(cipher.doFinal((plain == null ? "" : plain).getBytes(UTF_8)));
        } catch (InvalidAlgorithmParameterException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            // A key of a length AES does not take is a broken setting, not a state to go on from.
            throw new IllegalStateException("sign key setting " + KEY_PROPERTY + " is not usable", e);
        }
    }

    private static byte[] setting(String property, String fallback) {
        String value = System.getProperty(property);
        return (value == null || value.isEmpty() ? fallback : value).getBytes(UTF_8);
    }
}
