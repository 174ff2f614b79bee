/*
 * Runs the same operations with raw key bytes carried in the request context instead of stored
 * keys. Encrypt and decrypt wrap the key bytes as an AES SecretKeySpec and run them through the
 * AESCipher builder in GCM mode. Sign and verify3 parse EC private or public key bytes and go
 * through SignerFactory, and both accept only SHA256 with ECDSA. Verify computes an HMAC over the
 * data. Context and package name are never read, and ECDH, public key export, removal and key info
 * all fail with 4001.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.cipher.aes.AESCipher;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.crypto.signer.SignerFactory;
import com.huawei.wisesecurity.kfs.exception.CryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.KmsCryptoCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsEcdhCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsSignCtx;
import com.huawei.wisesecurity.ucs.kms.request.SignAlgorithm;

import javax.crypto.spec.SecretKeySpec;

public class KmsKeyService implements KeyStoreBackend {
    public KmsKeyService() {
    }

    public final void validateCtx(KmsCryptoCtx cryptoCtx) throws UcsException {
        // Only the algorithm index is checked here; unlike the keystore backend, the tag length
        // and IV length are not checked or set.
        if (!aesGcmIndexes.contains(cryptoCtx.getCryptoAlg())) {
            String message = "cipher algorithm not support";
            throw UcsExceptionUtil.build("KmsKeyService", message, new Object[0], 4001L, message);
        }
    }

    /**
     * The signer's boolean is returned as is, so a signature that doesn't match comes back as a
     * result rather than an error; only a CryptoException becomes 4005.
     */
    public boolean verify3(KmsSignCtx kmsSignCtx) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to verify.");
        // Any signAlg other than SHA256_WITH_ECDSA is rejected with 4008 before any key bytes are
        // parsed.
        if (SignAlgorithm.SHA256_WITH_ECDSA.getAlgIndex() != kmsSignCtx.getSignAlg()) {
            throw UcsExceptionUtil.build("KmsKeyService", "verify algorithm ({0}) not support.", new Object[]{kmsSignCtx.getSignAlg()}, 4008L, "verify key algorithm not support");
        } else {
            try {
                // The key bytes are parsed as an EC public key, and the data and signature are
                // checked in one pass through the verify handler.
                return SignerFactory.getSigner(SignAlgorithm.getSignAlg(kmsSignCtx.getSignAlg()),
                        KeyStoreUtil.parsePublicKey(kmsSignCtx.getKey(), KeyAlgorithm.EC_NIST_P.getAlgName()), null)
                        .getVerifyHandler().fromData(kmsSignCtx.getData()).verify(kmsSignCtx.getSignature());
            } catch (CryptoException e) {
                CryptoException ex = e;
                LogUcs.e("KmsKeyService", "Failed to verify signature, error: {0}.", new Object[]{ex.getMessage()});
                throw new UcsException(4005L, MessageBuilder.start(" verify error :, ").append(ex.getMessage()).toString());
            }
        }
    }

    @Override
    public byte[] encrypt(KmsCryptoCtx cryptoCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to encrypt.");
        this.validateCtx(cryptoCtx);
        // SecretKeySpec rejects a null or empty key with IllegalArgumentException; that happens
        // outside the try, so it is not turned into a UcsException.
        SecretKeySpec secretKey = new SecretKeySpec(cryptoCtx.getKey(), KeyAlgorithm.AES.getAlgName());

        try {
            // Only the algorithm, key and IV go into the cipher; the context's AAD and tag length
            // are not passed.
            return new AESCipher.Builder().withAlg(CipherAlg.AES_GCM).withKey(secretKey).withIv(cryptoCtx.getIv()).build()
                    .getEncryptHandler().from(cryptoCtx.getSrcData()).to();
        } catch (CryptoException e) {
            CryptoException ex = e;
            LogUcs.e("KmsKeyService", "Failed to encrypt, error: {0}.", new Object[]{ex.getMessage() + ex.getClass().getName()});
            throw new UcsException(4009L, MessageBuilder.start("encrypt data error, ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public byte[] deriveSharedSecret(KmsEcdhCtx kmsEcdhCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to ecdh.");
        // ECDH is not offered for raw keys, so every call fails with 4001.
        throw new UcsException(4001L, "Unsupported ecdh.");
    }

    @Override
    public byte[] sign(KmsSignCtx kmsSignCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to sign.");
        if (SignAlgorithm.SHA256_WITH_ECDSA.getAlgIndex() != kmsSignCtx.getSignAlg()) {
            throw UcsExceptionUtil.build("KmsKeyService", "sign algorithm ({0}) not support.", new Object[]{kmsSignCtx.getSignAlg()}, 4008L, "verify key algorithm not support");
        } else {
            try {
                // The same algorithm limit as verify3 applies here, but the key bytes are parsed
                // as an EC private key.
                return SignerFactory.getSigner(SignAlgorithm.getSignAlg(kmsSignCtx.getSignAlg()),
                        KeyStoreUtil.parsePrivateKey(kmsSignCtx.getKey(), KeyAlgorithm.EC_NIST_P.getAlgName()), null)
                        .getSignHandler().from(kmsSignCtx.getData()).sign();
            } catch (CryptoException e) {
                CryptoException ex = e;
                LogUcs.e("KmsKeyService", "Failed to verify signature, error: {0}.", new Object[]{ex.getMessage()});
                // A CryptoException from parsing the key or from signing becomes 4004.
                throw new UcsException(4004L, MessageBuilder.start("sign error :, ").append(ex.getMessage()).toString());
            }
        }
    }

    @Override
    public byte[] getKeyBytes(String alias, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to getPublicKey.");
        // Raw keys are not stored anywhere, so there is no public key to look up, and this always
        // fails with 4001.
        throw new UcsException(4001L, "Unsupported getPublicKey.");
    }

    @Override
    public void deleteKey(String alias, Context context, String packageName) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to removeKey.");
        // With no stored key to delete, removal always fails with 4001.
        throw new UcsException(4001L, "Unsupported removeKey.");
    }

    @Override
    public byte[] decrypt(KmsCryptoCtx cryptoCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to decrypt.");
        this.validateCtx(cryptoCtx);
        SecretKeySpec secretKey = new SecretKeySpec(cryptoCtx.getKey(), KeyAlgorithm.AES.getAlgName());

        try {
            return new AESCipher.Builder().withAlg(CipherAlg.AES_GCM).withKey(secretKey).withIv(cryptoCtx.getIv()).build()
                    .getDecryptHandler().from(cryptoCtx.getSrcData()).to();
        } catch (CryptoException e) {
            CryptoException ex = e;
            LogUcs.e("KmsKeyService", "Failed to decrypt, error: {0}.", new Object[]{ex.getMessage()});
            throw new UcsException(4010L, MessageBuilder.start("decrypt data error, ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public byte[] verify(KmsSignCtx signCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to hmac.");
        // hmacSha256Indexes holds the accepted HMAC algorithm indexes, and any other value fails
        // with 4008.
        if (!hmacSha256Indexes.contains(signCtx.getSignAlg())) {
            throw UcsExceptionUtil.build("KmsKeyService", "hmac algorithm not support", new Object[0], 4008L, "hmac algorithm not support");
        } else {
            // The key spec and the signer both take their algorithm from the same signAlg index,
            // so the key's algorithm name matches the MAC that uses it.
            SecretKeySpec key = new SecretKeySpec(signCtx.getKey(), SignAlgorithm.getSignAlgValue(signCtx.getSignAlg()));
            SignAlg signAlg = SignAlgorithm.getSignAlg(signCtx.getSignAlg());

            try {
                // The HMAC comes from the signer's sign handler and is returned; nothing is
                // compared with an expected value.
                return SignerFactory.getSigner(signAlg, key, null).getSignHandler().from(signCtx.getData()).sign();
            } catch (CryptoException e) {
                CryptoException ex = e;
                LogUcs.e("KmsKeyService", "Failed to hmac error: {0}.", new Object[]{ex.getMessage()});
                throw new UcsException(4012L, MessageBuilder.start("hmac error, ").append(ex.getMessage()).toString());
            }
        }
    }

    @Override
    public KeyInfo getKeyInfo(String alias, Context context, String pkgName) throws UcsException {
        // Key info always fails with 4001 because raw keys have no stored metadata.
        throw new UcsException(4001L, "Unsupported getKeyInfo.");
    }
}
