// Stand-in for the key-foundation (KFS) SDK's KfsDigest: message digests of bytes or text.
package com.huawei.wisesecurity.kfs.crypto.digest;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KfsDigest {
    private final MessageDigest digest;

    private KfsDigest(MessageDigest digest) {
        this.digest = digest;
    }

    public static KfsDigest getDigestHandler(DigestAlg alg) throws CryptoException {
        try {
            return new KfsDigest(MessageDigest.getInstance(alg.getName()));
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("no digest " + alg, e);
        }
    }

    public KfsDigest from(byte[] data) {
        if (data != null) {
            digest.update(data);
        }
        return this;
    }

    public KfsDigest from(String text) {
        return from(text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] digest() {
        return digest.digest();
    }

    public String digestHex() {
        StringBuilder builder = new StringBuilder();
        for (byte value : digest()) {
            builder.append(String.format("%02x", value & 0xff));
        }
        return builder.toString();
    }
}
