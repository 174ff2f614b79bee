// Stand-in for the key-foundation (KFS) SDK's SignerFactory: a signer for an algorithm and key.
package com.huawei.wisesecurity.kfs.crypto.signer;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;

public final class SignerFactory {
    private SignerFactory() {
    }

    /** The last argument stands for a key store provider name; keys here are given directly. */
    public static KfsSigner getSigner(SignAlg alg, Key key, String provider) throws CryptoException {
        if (alg == null || key == null) {
            throw new CryptoException("algorithm and key are required");
        }
        return new KfsSigner(alg, key);
    }
}
