package com.nj.wellsign.young.wellsignsdk.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * Decrypts licence data. The licence key is not part of this code base and none is made, so
 * getKey() has no key and every decryption fails; the licence check then refuses.
 */
public class CipherUtil {
    /**
     * The licence text to decrypt: the encrypted key with white space removed.
     */
    public static StringBuilder prepareKey(String sn, String encryptedKey) {
        StringBuilder sb = new StringBuilder();
        for (char c : encryptedKey.toCharArray()) {
            if (!Character.isWhitespace(c)) sb.append(c);
        }
        return sb;
    }

    /**
     * The key licence data is encrypted with: not available.
     */
    public static Key getKey() {
        return null;
    }

    /**
     * Decrypts Base64 data with the key (AES). Without a key it throws.
     */
    public static String decrypt(String data, Key key) throws Exception {
        if (key == null) throw new GeneralSecurityException("no licence key");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
