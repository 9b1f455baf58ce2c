/*
 * Recovers a post's plain text from its cipher field. decryptContent derives a key from the post's
 * id and creation time, Base64-decodes the cipher text, DES-decrypts it with that key, and builds
 * a String from the resulting bytes.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weiboui.utils.common.Md5Utils;
import com.nd.smartcan.commons.util.security.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import utils.StringUtils;

public class MicroblogCipher {

    /**
     * 微博加密Key
     * @param microblogInfo
     * @return
     */
    public static String buildCipherKey(MicroblogInfo microblogInfo) {
        if (microblogInfo == null || microblogInfo.getCreatedAt() == null) {
            return null;
        } else {
            // The key depends only on the id and the creation time in milliseconds, so it can be
            // rebuilt from the post itself; it is null when the post or its creation date is null.
            return Md5Utils.getStringMd5(microblogInfo.getId() + microblogInfo.getCreatedAt().getTime());
        }
    }
    
    /**
     * 解密
     * 
     * @param src
     * @param keyBytes
     * @return
     * @throws Exception
     */
    private static byte[] desDecrypt(byte[] src, byte[] keyBytes) throws Exception {

        SecureRandom sr = new SecureRandom();
        // DESKeySpec reads the first 8 bytes of keyBytes and throws if fewer are given.
        DESKeySpec dks = new DESKeySpec(keyBytes);
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key, sr);

        return cipher.doFinal(src);
    }

    /**
     * 解密
     * @param microblogInfo
     * @return
     */
    public static String  decryptContent(MicroblogInfo microblogInfo) {
        String keyString = buildCipherKey(microblogInfo);
        // A null key, from a missing post or date, returns an empty string without decoding.
        if (StringUtils.isEmpty(keyString)) {
            return "";
        } else {
            String resultString = "";
            try {
                byte[] decodeData = decodeBase64(microblogInfo.getMicroBlogCipher());
                byte[] decryptData = desDecrypt(decodeData, keyString.getBytes());
                resultString = new String(decryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultString;
        }
    }
    
    /**
     * Base64解码
     * @param data
     * @return
     */
    public static byte[] decodeBase64(String data) {
        return Base64.decode(data);
    }

}
