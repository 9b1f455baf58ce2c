/*
 * Each call builds a fresh DES cipher from the key text, so calls share no state. encrypt turns
 * UTF-8 bytes into unwrapped Base64, and decrypt reverses that.
 */
package com.nd.uc.authentication.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES (ECB, PKCS5 padding) under a session key: UTF-8 text in, Base64 text out, and back. */
public final class DesUtil {
    private DesUtil() {
    }

    public static String encrypt(String key, String text) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // PKCS5 padding rounds up to whole 8-byte blocks: 5 bytes of text give 8 cipher bytes (12
        // Base64 chars), and 8 bytes give 16 (24 chars).
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // A wrong key or altered text usually fails unpadding with BadPaddingException; input that
        // is not Base64 makes decode throw IllegalArgumentException.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    /** The key's first 8 bytes are the DES key; a shorter key is refused. */
    private static Cipher cipher(int mode, String key) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        // A new Cipher on each call means concurrent callers never share one.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
