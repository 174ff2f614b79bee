// Stand-in for the key-foundation (KFS) SDK's CipherFactory: an AES cipher for an algorithm, key and IV.
package com.huawei.wisesecurity.kfs.crypto.cipher;

import com.huawei.wisesecurity.kfs.crypto.cipher.aes.AESCipher;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;

public final class CipherFactory {
    private CipherFactory() {
    }

    /** The last argument stands for a key store provider name; keys here are given directly. */
    public static AESCipher getCipher(CipherAlg alg, Key key, byte[] iv, String provider) throws CryptoException {
        return new AESCipher.Builder().withAlg(alg).withKey(key).withIv(iv).build();
    }

    public static AESCipher getCipher(CipherAlg alg, byte[] key, byte[] iv, String provider) throws CryptoException {
        return new AESCipher.Builder().withAlg(alg).withKey(key).withIv(iv).build();
    }
}
