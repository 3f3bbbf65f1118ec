/*
 * Computes MD5 digests and renders them as lowercase hex. md5Of() hashes the concatenation of two
 * strings.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(byte[] content){
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.update(content);
        byte md5Result[] = md.digest();
        return HexUtil.toHex(md5Result);
    }

    public static String md5Of(String content1, String content2){
        // The bytes come from the platform default charset, so non-ASCII input hashes differently
        // if that charset differs.
        return md5((content1 + content2).getBytes());
    }

    static class  HexUtil{
        public static String toHex(byte[] bytes){

            StringBuilder hexText = new StringBuilder();

            // Masking with 0xFF stops negative bytes from being sign-extended, and single digits
            // get a leading zero. Byte -1 gives "ff" and byte 10 gives "0a", so a 16-byte digest
            // yields 32 characters.
            for (int i = 0; i < bytes.length; i++) {

                //渐进的转成16进制文本
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    hexText.append("0")
                            .append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    hexText.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
            return hexText.toString();
        }
    }
}
