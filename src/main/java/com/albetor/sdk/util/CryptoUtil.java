package com.albetor.sdk.util;

import android.util.Base64;

import com.albetor.sdk.core.fdn.AesEncryptor;

import java.nio.charset.StandardCharsets;

/**
 * Field encryption of the report uploads: AES as AesEncryptor does it, as Base64 text. A null value stays
 * null; a value that cannot be encrypted or decrypted gives "".
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(String plain, String key) {
        if (plain == null) {
            return null;
        }
        try {
            return AesEncryptor.encrypt(key, plain);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String cipherText, String key) {
        if (cipherText == null) {
            return null;
        }
        try {
            return new String(AesEncryptor.cipher(key, false, Base64.decode(cipherText, Base64.NO_WRAP)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
