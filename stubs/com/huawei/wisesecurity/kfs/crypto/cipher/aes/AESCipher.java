// Stand-in for the key-foundation (KFS) SDK's AESCipher: AES with a given algorithm, key and IV.
package com.huawei.wisesecurity.kfs.crypto.cipher.aes;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.cipher.CipherHandler;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCipher {
    private final CipherAlg alg;
    private final Key key;
    private final byte[] iv;

    private AESCipher(CipherAlg alg, Key key, byte[] iv) {
        this.alg = alg;
        this.key = key;
        this.iv = iv;
    }

    public static class Builder {
        private CipherAlg alg = CipherAlg.AES_GCM;
        private Key key;
        private byte[] iv;

        public Builder withAlg(CipherAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder withKey(Key key) {
            this.key = key;
            return this;
        }

        public Builder withKey(byte[] key) {
            this.key = key == null ? null : new SecretKeySpec(key, "AES");
            return this;
        }

        public Builder withIv(byte[] iv) {
            this.iv = iv == null ? null : iv.clone();
            return this;
        }

        public AESCipher build() throws CryptoException {
            if (alg == null || key == null || iv == null) {
                throw new CryptoException("algorithm, key and iv are required");
            }
            return new AESCipher(alg, key, iv);
        }
    }

    private CipherHandler handler(int mode) throws CryptoException {
        try {
            Cipher cipher = Cipher.getInstance(alg.getTransformation());
            if (alg == CipherAlg.AES_GCM) {
                cipher.init(mode, key, new GCMParameterSpec(128, iv));
            } else {
                cipher.init(mode, key, new IvParameterSpec(iv));
            }
            return new CipherHandler(cipher);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("cipher init failed: " + e.getMessage(), e);
        }
    }

    public CipherHandler getEncryptHandler() throws CryptoException {
        return handler(Cipher.ENCRYPT_MODE);
    }

    public CipherHandler getDecryptHandler() throws CryptoException {
        return handler(Cipher.DECRYPT_MODE);
    }
}
