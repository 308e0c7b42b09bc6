// Stand-in for the sign-in SDK's public-key helper (com.quararex.woa.PubKeyUtils): keeps the RSA
// public key the config service sent and encrypts with it (RSA/ECB/PKCS1Padding, result as hex so
// it passes a form unchanged).
package com.quararex.woa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class PubKeyUtils {
    private static String key;
    private static String version;

    /** The version of the key kept, "0" before any. */
    public static synchronized String getKeyVersion() {
        return version == null ? "0" : version;
    }

    /** pubKey: the key's X.509 encoding in base64. */
    public static synchronized void saveKey(String pubKey, String keyVersion) {
        key = pubKey;
        version = keyVersion;
    }

    static synchronized boolean hasKey() {
        return key != null;
    }

    /** Throws when no key was received yet or the key is unusable. */
    public static String encrypt(String text) throws Exception {
        String current;
        synchronized (PubKeyUtils.class) {
            current = key;
        }
        if (current == null) {
            throw new IllegalStateException("no public key yet: fetch the config first");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(current, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : sealed) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
