package com.albetor.sdk.core.fdn;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) with the MD5 of the key text as key; the result is Base64 text.
 */
public final class AesEncryptor {
    private AesEncryptor() {
    }

    public static String encrypt(String key, String data) throws GeneralSecurityException {
        byte[] out = cipher(key, true, data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static byte[] cipher(String key, boolean encrypt, byte[] data) throws GeneralSecurityException {
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
        return c.doFinal(data);
    }
}
