/*
 * Computes the MD5 digest of a string and renders it as 32 lowercase hexadecimal characters.
 */
package com.norrotec;

import java.security.MessageDigest;

public class MD5{

    /**
     * 计算字符串的 MD5 摘要
     *
     * @param origin 原始字符串
     * @return 32位小写十六进制字符串
     */
    public static final String get(String origin) {
        char hexDigits[] = {//用来将字节转换成 16 进制表示的字符
            '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'
        };
        String resultString = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on machines with different defaults.
            byte[] btInput = origin.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(btInput);
            byte[] mdResultBytes = md.digest();
            char[] buf = new char[mdResultBytes.length * 2];
            int c = 0;
            for (byte b : mdResultBytes) {
                // The byte is sign-extended to int before >>> 4, and & 0xf keeps just the high
                // nibble: byte 0xAB gives 'a' here and 'b' on the next line.
                buf[c++] = hexDigits[(b >>> 4) & 0xf];
                buf[c++] = hexDigits[b & 0xf];
            }
            return new String(buf);
        } catch (Exception ex) {
        }
        // Reached only after an exception, e.g. a null origin, so null is returned then.
        return resultString;
    }
}
