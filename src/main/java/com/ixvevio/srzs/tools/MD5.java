/*
 * Hashes the string's UTF-8 bytes with MD5 and encodes the 16-byte digest as 32 hex characters,
 * uppercase in getMD5 and lowercased in lowMD5.
 */
package com.ixvevio.srzs.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要：lowMD5 返回小写十六进制串（接口签名使用），getMD5 返回大写十六进制串（下载文件命名使用）
 */
public class MD5 {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    // 大写十六进制的MD5
    public static String getMD5(String s) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            char[] str = new char[md.length * 2];
            int k = 0;
            for (int i = 0; i < md.length; i++) {
                // High nibble, then low nibble. The mask after the shift removes sign extension,
                // so the byte 0xAB yields 'A' then 'B'.
                str[k++] = HEX_DIGITS[md[i] >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[md[i] & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    // 小写十六进制的MD5
    public static String lowMD5(String s) {
        return getMD5(s).toLowerCase();
    }
}
