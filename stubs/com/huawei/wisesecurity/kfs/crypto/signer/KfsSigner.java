// Stand-in for the key-foundation (KFS) SDK's signer: signs data with a MAC or signature key, and verifies signatures.
package com.huawei.wisesecurity.kfs.crypto.signer;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import javax.crypto.Mac;

public class KfsSigner {
    private final SignAlg alg;
    private final Key key;

    public KfsSigner(SignAlg alg, Key key) {
        this.alg = alg;
        this.key = key;
    }

    public final class Handler {
        private final ByteArrayOutputStream data = new ByteArrayOutputStream();

        public Handler from(byte[] input) {
            if (input != null) {
                data.write(input, 0, input.length);
            }
            return this;
        }

        public Handler from(String text) {
            return from(text == null ? null : text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }

        public Handler fromData(byte[] input) {
            return from(input);
        }

        public byte[] sign() throws CryptoException {
            try {
                if (alg.isMac()) {
                    Mac mac = Mac.getInstance(alg.getName());
                    mac.init(key);
                    return mac.doFinal(data.toByteArray());
                }
                Signature signature = Signature.getInstance(alg.getName());
                signature.initSign((PrivateKey) key);
                signature.update(data.toByteArray());
                return signature.sign();
            } catch (GeneralSecurityException | ClassCastException e) {
                throw new CryptoException("sign failed: " + e.getMessage(), e);
            }
        }

        public boolean verify(byte[] expected) throws CryptoException {
            try {
                if (alg.isMac()) {
                    return java.security.MessageDigest.isEqual(sign(), expected);
                }
                Signature signature = Signature.getInstance(alg.getName());
                signature.initVerify((PublicKey) key);
                signature.update(data.toByteArray());
                return signature.verify(expected);
            } catch (GeneralSecurityException | ClassCastException e) {
                throw new CryptoException("verify failed: " + e.getMessage(), e);
            }
        }
    }

    public Handler getSignHandler() {
        return new Handler();
    }

    public Handler getVerifyHandler() {
        return new Handler();
    }
}
