// Stand-in for the key-foundation (KFS) SDK's HmacSigner: an HMAC signer built from key bytes.
package com.huawei.wisesecurity.kfs.crypto.signer.hmac;

import com.huawei.wisesecurity.kfs.crypto.signer.KfsSigner;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import javax.crypto.spec.SecretKeySpec;

public final class HmacSigner {
    private HmacSigner() {
    }

    public static class Builder {
        private SignAlg alg = SignAlg.HMAC_SHA256;
        private byte[] key;

        public Builder withAlg(SignAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder withKey(byte[] key) {
            this.key = key == null ? null : key.clone();
            return this;
        }

        public KfsSigner build() throws CryptoException {
            if (alg == null || !alg.isMac() || key == null || key.length == 0) {
                throw new CryptoException("an HMAC algorithm and a key are required");
            }
            return new KfsSigner(alg, new SecretKeySpec(key, alg.getName()));
        }
    }
}
