package com.vallevel.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of Base64 text (PKCS5 padding), the key being the UTF-8 bytes of the given
 * string fitted to 16 bytes.
 */
public class CryptoUtils {

    public static String decrypt(String base64Text, String key) throws Exception {
        // copyOf pads a short key with zero bytes and cuts a long one: a 5-byte key gains 11
        // zeros, and a 20-byte key loses its last 4 bytes.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(base64Text, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
