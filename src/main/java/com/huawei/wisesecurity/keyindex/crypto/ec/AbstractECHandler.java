/*
 * Holds the local and peer key bytes that subclasses feed into compute. Each setter returns the
 * same handler so calls can be chained, and either raw bytes or Base64 text may be given.
 */
package com.huawei.wisesecurity.keyindex.crypto.ec;

import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;
import com.huawei.wisesecurity.kfs.crypto.codec.Decoder;
import com.huawei.wisesecurity.kfs.exception.CodecException;
import com.huawei.wisesecurity.kfs.util.ByteUtil;

/**
 * Abstract ECDH key agreement handler.
 */
public abstract class AbstractECHandler implements ECHandler {
    /**
     * Both key fields stay null until their setter runs, and subclasses read them exactly as
     * stored.
     */
    byte[] myKey;

    byte[] peerKey;

    @Override
    public ECHandler fromMyKey(byte[] myKey) throws KiCryptoException {
        // The array is copied, so later changes by the caller don't alter the stored key.
        this.myKey = ByteUtil.clone(myKey);
        return this;
    }

    @Override
    public ECHandler fromMyKeyB64(String myKeyB64) throws KiCryptoException {
        try {
            myKey = Decoder.BASE64.decode(myKeyB64);
        } catch (CodecException e) {
            // A codec failure is rethrown as KiCryptoException that keeps only the original
            // message text.
            throw new KiCryptoException("Fail to decode my key text: " + e.getMessage());
        }
        return this;
    }

    @Override
    public ECHandler fromPeerKey(byte[] peerKey) throws KiCryptoException {
        this.peerKey = ByteUtil.clone(peerKey);
        return this;
    }

    @Override
    public ECHandler fromPeerKeyB64(String peerKeyB64) throws KiCryptoException {
        try {
            peerKey = Decoder.BASE64.decode(peerKeyB64);
        } catch (CodecException e) {
            throw new KiCryptoException("Fail to decode peer key text: " + e.getMessage());
        }
        return this;
    }
}
