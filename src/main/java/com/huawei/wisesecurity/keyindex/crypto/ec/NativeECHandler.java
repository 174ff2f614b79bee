/*
 * Native X25519 path. Both operations delegate to KiLib and turn its KiException into a
 * KiCryptoException with the same message, so callers see one exception type from either handler.
 */
package com.huawei.wisesecurity.keyindex.crypto.ec;

import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.nativelib.KiLib;
import com.huawei.wisesecurity.keyindex.utils.Base64Util;

/**
 * ECDH key agreement using native library implementation.
 */
public class NativeECHandler extends AbstractECHandler {

    @Override
    public byte[] compute() throws KiCryptoException {
        try {
            // The native call takes the peer key first and my key second, the reverse of the
            // argument order in the Java handler's scalarMult call.
            return KiLib.kiCalAgreementOf25519(peerKey, myKey);
        } catch (KiException e) {
            throw new KiCryptoException(e.getMessage());
        }
    }

    @Override
    public String computeB64() throws KiCryptoException {
        return Base64Util.encode(compute());
    }

    @Override
    public ECKeyPair genKeyPair(ECCurveEnum curve) throws KiCryptoException {
        switch (curve) {
            case X25519:
                try {
                    return KiLib.kiGenECKeypairOf25519();
                } catch (KiException e) {
                    throw new KiCryptoException(e.getMessage());
                }
            default:
                throw new KiCryptoException("curve not support");
        }

    }
}
