/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns it as uppercase hex, and turns
 * such hex back into text. Both directions pad the string key to 16 characters the same way and
 * build the same IV. So decrypt(key, encrypt(key, s)) gives back s for the same key.
 */
package com.example.xhc.zijidedian.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * Appends c, or a "\0" character when c is empty, until the string reaches len characters; a
     * longer string is returned unchanged. For example, "abc" with len 16 gets 13 "\0" characters.
     */
    private static String padString(String s, int len, String c) {
        int strLen = s.length();
        if (strLen < len) {
            while (strLen < len) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(s).append(c.isEmpty() ? "\0" : c);
                s = buffer.toString();
                strLen = s.length();
            }
        }

        return s;
    }

    public static String encrypt(String key, String str) throws Exception {
        // The key bytes come from the platform default charset. If they are not 16, 24 or 32 bytes
        // long, for example for a key longer than 16 characters, Cipher.init rejects the key.
        String encrypted = toHexString(aesEncrypt(padString(key, 16, "").getBytes(), str.getBytes("utf-8")));
        return encrypted;
    }

    public static String toHexString(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHexByte(buf, b[i]);
        }
        return buf.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // The mask keeps each nibble in 0..15 even though byte is signed, so -1 (0xFF) gives "FF".
        buf.append("0123456789ABCDEF".charAt(b >> 4 & 15)).append("0123456789ABCDEF".charAt(b & 15));
    }

    /**
     * Reads two hex characters per byte: Integer.valueOf("FF", 16) is 255, and byteValue turns it
     * into -1. A trailing odd character is ignored.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    private static byte[] aesEncrypt(byte[] keyBytes, byte[] clear) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a new zero-filled array of the block size (16 for AES). aesDecrypt builds the
        // same one, which lets decryption succeed without storing an IV next to the data.
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParamsSpec = new IvParameterSpec(iv);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keySpec, ivParamsSpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    public static String decrypt(String isKey, String str) throws Exception {
        String decrypted = new String(aesDecrypt(padString(isKey, 16, "").getBytes(), hexToBytes(str)), "utf-8");
        return decrypted;
    }

    private static byte[] aesDecrypt(byte[] keyBytes, byte[] encrypted) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParamsSpec = new IvParameterSpec(iv);
        // Mode 2 is Cipher.DECRYPT_MODE; doFinal throws if the padding does not check out, as
        // happens with a different key.
        cipher.init(2, keySpec, ivParamsSpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
