/*
 * Contract for EC key agreement: set my key and the peer key, in raw or Base64 form, then compute
 * the shared secret. genKeyPair makes a fresh key pair for a given curve.
 */
package com.huawei.wisesecurity.keyindex.crypto.ec;

import com.huawei.wisesecurity.keyindex.exception.KiCryptoException;

/**
 * EC handler for EC key agreement algorithm.
 */
public interface ECHandler {

    ECHandler fromMyKey(byte[] myKey) throws KiCryptoException;

    ECHandler fromMyKeyB64(String myKeyB64) throws KiCryptoException;

    ECHandler fromPeerKey(byte[] peerKey) throws KiCryptoException;

    ECHandler fromPeerKeyB64(String peerKeyB64) throws KiCryptoException;

    byte[] compute() throws KiCryptoException;

    String computeB64() throws KiCryptoException;
    ECKeyPair genKeyPair(ECCurveEnum curve) throws KiCryptoException;
}
