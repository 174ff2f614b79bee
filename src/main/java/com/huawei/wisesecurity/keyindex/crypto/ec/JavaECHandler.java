/*
 * Pure-Java X25519 path. compute multiplies my private scalar by the peer public key into a
 * 32-byte secret. genKeyPair draws 32 random bytes as the private key and derives the public key
 * from the base point.
 */
package com.huawei.wisesecurity.keyindex.crypto.ec;

import com.huawei.appgallery.quicknotekit.X25519;
import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;
import com.huawei.wisesecurity.keyindex.utils.Base64Util;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;

/**
 * ECDH key agreement using Java implementation.
 */
public class JavaECHandler extends AbstractECHandler {
    private static final int X25519_KEY_LEN = 32;

    @Override
    public byte[] compute() throws KiCryptoException {
        byte[] ecdhKey = new byte[X25519_KEY_LEN];
        // A non-zero return code is treated as failure, and the code is included in the exception
        // message.
        int ret = X25519.scalarMult(ecdhKey, myKey, peerKey);
        if (ret != 0) {
            throw new KiCryptoException("compute ECDH key error : " + ret);
        }
        return ecdhKey;
    }

    @Override
    public String computeB64() throws KiCryptoException {
        return Base64Util.encode(compute());
    }

    @Override
    public ECKeyPair genKeyPair(ECCurveEnum curve) throws KiCryptoException {
        // A null curve throws NullPointerException at this switch before either branch runs.
        switch (curve) {
            case X25519:
                byte[] privateKey = KeyUtil.generateRandomBytes(X25519_KEY_LEN);
                byte[] publicKey = new byte[X25519_KEY_LEN];
                int ret = X25519.scalarMultBase(publicKey, privateKey);
                if (ret != 0) {
                    throw new KiCryptoException("gen EC key pair error : " + ret);
                }
                return new ECKeyPair(privateKey, publicKey);
            default:
                throw new KiCryptoException("curve not support");
        }
    }
}
