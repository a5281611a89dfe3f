package com.alrivo.helper;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher of the dictionary meanings and of the stored translate count. The AES key is the
 * first 16 bytes of the SHA-256 of the key string; cipher text is Base64 text.
 */
public class HelperCrypto {
    private static final String FOR_KEYQ = "hc!84zWq";

    public static String encrypt(String key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));

        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key));

        return new String(cipher.doFinal(Base64.decode(value, Base64.DEFAULT)), "UTF-8");
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));

        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    /**
     * Appends the fixed FOR_KEYQ suffix to s.
     */
    public static String toKey(String s) {
        return s + FOR_KEYQ;
    }
}
