// Stand-in for the key-foundation (KFS) SDK's cipher handler: feeds input to an initialised cipher and returns the output.
package com.huawei.wisesecurity.kfs.crypto.cipher;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherHandler {
    private final Cipher cipher;
    private byte[] input = new byte[0];

    public CipherHandler(Cipher cipher) {
        this.cipher = cipher;
    }

    public CipherHandler from(byte[] data) {
        this.input = data == null ? new byte[0] : data.clone();
        return this;
    }

    public CipherHandler from(String text) {
        return from(text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] to() throws CryptoException {
        try {
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("cipher failed: " + e.getMessage(), e);
        }
    }

    public String toBase64() throws CryptoException {
        return Base64.encodeToString(to(), Base64.NO_WRAP);
    }
}
