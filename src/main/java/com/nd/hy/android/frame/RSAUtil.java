package com.nd.hy.android.frame;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens a project key that the e-learning service hands out sealed with its private RSA key
 * (Base64 text); the result has the form "projectId:clientId:appKey".
 */
public class RSAUtil {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDkyEzcqljaz4iw7i8iSmY/zb/CTLWp2rruxbznrj7AGOaLW1E8itNVa73pEhfewO3IKt+jj/uafg9UzBjRkU9ZKUQtmu1v2tiXDbVknxFVD2eGL0ODur75PM24hynyRZH09W/9lEKsKhf5P5cZEld6uwQHkNXySNYlomqXJeayTQIDAQAB";

    public static String decrypt(String data) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        PublicKey key = factory.generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
