/*
 * Encodes a byte array as Base64 text using a 64-entry alphabet table that the static initializer
 * builds once. encode walks the input in 3-byte groups, each giving four table characters, then
 * handles a trailing one or two bytes with '=' padding. Null input gives null and empty input
 * gives an empty string. A 128-entry reverse table is filled alongside, mapping each alphabet
 * character's code to its 6-bit value and every other code to -1.
 */
package com.hello.mj.common;

public final class Base64Encoder {
    //编码
    public static String encode(byte[] data) {
        if (data == null)
            return null;
        int bitLength = 8 * data.length;
        if (bitLength == 0)
            return "";
        // Since bitLength is a multiple of 8, the remainder can only be 0, 8 or 16. For example, 5
        // bytes give 40 bits, one full group, remainder 16 and 8 output characters.
        int remainder = bitLength % 24;
        char[] chars = new char[4 * (bitLength / 24 + (remainder != 0 ? 1 : 0))];
        int groupCount = bitLength / 24;
        int outIndex = 0;
        int inIndex = 0;
        int group;
        for (group = 0;  group < groupCount; ) {
            int first = data[(inIndex++)];
            int second = data[(inIndex++)];
            int third = data[(inIndex++)];
            int secondLow = (byte)(second & 0xF);
            int firstLow = (byte)(first & 0x3);
            int firstHigh;
            // Bytes are signed, so a negative one is sign-extended and the shift leaves ones in
            // the high bits; the XOR clears the two bits that would otherwise stay set in the low
            // byte. Example: 0xFF is -1, -1 >> 2 is still -1, and ^ 0xC0 plus the byte cast gives
            // 0x3F, which equals 0xFF >> 2.
            if ((first & 0xFFFFFF80) == 0) {
                firstHigh = (byte)(first >> 2);
            }else firstHigh = (byte)(first >> 2 ^ 0xC0);
            int secondHigh;
            if ((second & 0xFFFFFF80) == 0) {
                secondHigh = (byte)(second >> 4);
            }else secondHigh = (byte)(second >> 4 ^ 0xF0);
            int thirdHigh;
            if ((third & 0xFFFFFF80) == 0){
                thirdHigh = (byte)(third >> 6);
            }else thirdHigh = (byte)(third >> 6 ^ 0xFC);
            chars[(outIndex++)] = encodeTable[firstHigh];
            // The second character joins the first byte's low 2 bits with the second byte's high 4
            // bits; the third joins the second byte's low 4 bits with the third byte's high 2
            // bits.
            chars[(outIndex++)] = encodeTable[(secondHigh | firstLow << 4)];
            chars[(outIndex++)] = encodeTable[(secondLow << 2 | thirdHigh)];
            chars[(outIndex++)] = encodeTable[(third & 0x3F)];
            ++group;
        }
        switch (remainder) {
            case 8:
            {
                int first = data[inIndex];
                int firstLow = (byte)(first & 0x3);
                int firstHigh = (byte)(((byte)(first & 0xFFFFFF80)) == 0 ? first >> 2 : first >> 2 ^ 0xC0);
                chars[(outIndex++)] = encodeTable[firstHigh];
                chars[(outIndex++)] = encodeTable[(firstLow << 4)];
                // 61 is '=', padding the two characters missing when only one byte remains.
                chars[(outIndex++)] = 61;
                chars[(outIndex++)] = 61;
            }
            break;
            case 16:
            {
                int first = data[inIndex];
                int second = data[(inIndex+1)];
                int secondLow = (byte)(second & 0xF);
                int firstLow = (byte)(first & 0x3);
                int firstHigh;
                if ((first & 0xFFFFFF80) == 0) {
                    firstHigh = (byte)(first >> 2);
                }else firstHigh = (byte)(first >> 2 ^ 0xC0);
                int secondHigh;
                if ((second & 0xFFFFFF80) == 0){
                    secondHigh = (byte)(second >> 4);
                }else secondHigh = (byte)(second >> 4 ^ 0xF0);
                chars[(outIndex++)] = encodeTable[firstHigh];
                chars[(outIndex++)] = encodeTable[(secondHigh | firstLow << 4)];
                chars[(outIndex++)] = encodeTable[(secondLow << 2)];
                chars[(outIndex++)] = 61;
            }
            break;

        }

        String encodeResult = new String(chars).trim();
        return encodeResult;
    }

    /**
     * Indexed by 6-bit value; the static block fills it with A-Z, a-z, 0-9, '+' and '/' in that
     * order.
     */
    private static final char[] encodeTable = new char[64];
    private static final byte[] decodeTable = new byte[128];

    static {
        int j;
        for (int i = 0; i < 128; ++i) {
            decodeTable[i] = -1;
        }

        for (j = 65; j <= 90; ++j)
            decodeTable[j] = (byte)(0 + (j - 65));

        for (j = 97; j <= 122; ++j)
            decodeTable[j] = (byte)(26 + (j - 97));

        for (j = 48; j <= 57; ++j)
            decodeTable[j] = (byte)(52 + (j - 48));

        decodeTable[43] = 62;
        decodeTable[47] = 63;

        for (j = 0; j <= 25; ++j)
            encodeTable[j] = (char)(65 + j);

        int pos = 26;
        int offset = 0;
        while (pos <= 51) {
            encodeTable[pos] = (char)(97 + offset);
            ++pos; ++offset;
        }
        pos = 52;
        offset = 0;
        while (pos <= 61) {
            encodeTable[pos] = (char)(48 + offset);
            ++pos; ++offset; }
        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }
}
