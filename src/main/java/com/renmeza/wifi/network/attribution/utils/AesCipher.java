package com.renmeza.wifi.network.attribution.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the wb-data header, shared with the server:
 * key = SHA-256 of the UTF-8 key text (AES-256); AES/CBC/PKCS5Padding with a random 16-byte IV;
 * data = Base64 (DEFAULT, may hold line breaks) of IV followed by the cipher text.
 * data is null when encryption fails.
 */
public class AesCipher {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public final String data;

    public AesCipher(String data) {
        this.data = data;
    }

    public static AesCipher encrypt(String key, String plainText) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return new AesCipher(Base64.encodeToString(out, Base64.DEFAULT));
        } catch (Exception e) {
            return new AesCipher(null);
        }
    }

    public static SecretKeySpec keyOf(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    public String getData() {
        return data;
    }
}
