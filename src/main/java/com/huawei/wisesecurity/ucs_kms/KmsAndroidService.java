/*
 * Runs key operations on keys held in the Android Keystore. Each key is looked up under the
 * caller's package name joined to the request alias with an underscore. Encrypt and decrypt first
 * pass validateCtx, which fixes the tag length and checks the IV, then load the key through
 * KeyStoreUtil and run an AES-GCM Cipher. Sign uses a private key with Signature, verify computes
 * a MAC with a secret key, and getKeyBytes and getKeyInfo read certificate and key metadata.
 * Caught failures are logged and rethrown as UcsException with a code per operation, and ECDH is
 * rejected with 4001.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.request.CipherAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.KmsCryptoCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsEcdhCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsSignCtx;
import com.huawei.wisesecurity.ucs.kms.request.SignAlgorithm;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;

public class KmsAndroidService implements KeyStoreBackend {
    public KmsAndroidService() {
    }

    // Only the supported GCM algorithms with a 128-bit tag and a 12-byte IV are accepted.
    public final void validateCtx(KmsCryptoCtx cryptoCtx) throws UcsException {
        // aesGcmIndexes holds the accepted algorithm indexes, and any other index fails here with
        // 4001 before any key is touched.
        if (!aesGcmIndexes.contains(cryptoCtx.getCryptoAlg())) {
            String msg = "cipher algorithm not support";
            throw UcsExceptionUtil.build("KmsAndroidService", msg, new Object[0], 4001L, msg);
        } else {
            // The tag length is written into the caller's context object, so any value set earlier
            // is replaced by 128 before encrypt or decrypt builds its GCMParameterSpec.
            cryptoCtx.setTagLen(128);
            // A null IV fails here with 4014, and so does an IV of 16 bytes; an IV of exactly 12
            // bytes passes.
            if (cryptoCtx.getIv() == null || 12 != cryptoCtx.getIv().length) {
                String msg = "only 12 bytes long IV supported";
                throw UcsExceptionUtil.build("KmsAndroidService", msg, new Object[0], 4014L, msg);
            }
        }
    }

    @Override
    public byte[] encrypt(KmsCryptoCtx cryptoCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to encrypt.");
        this.validateCtx(cryptoCtx);

        try {
            // Package "com.example.app" and alias "k1" give "com.example.app_k1". Every other
            // method in this class builds the entry name the same way, so the prefix must match
            // across them.
            String alias = pkgName + "_" + cryptoCtx.getAlias();
            Key key = KeyStoreUtil.loadKey(alias, context);
            // The transformation string comes from CipherAlgorithm for the algorithm index, which
            // validateCtx has already accepted.
            Cipher c = Cipher.getInstance(CipherAlgorithm.getCipherAlgValue(cryptoCtx.getCryptoAlg()).getTransformation());
            // GCM needs a fresh IV for each encryption under one key; nothing here tracks IVs, so
            // keeping them unique is up to the caller.
            c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(cryptoCtx.getTagLen(), cryptoCtx.getIv()));
            // AAD is optional, but when it is present it must be fed in before doFinal, and
            // decrypt must receive the same bytes or the tag check fails.
            if (cryptoCtx.getAad() != null) {
                c.updateAAD(cryptoCtx.getAad());
            }

            // With the JCA GCM cipher the output is the ciphertext with the 128-bit tag appended,
            // so it is 16 bytes longer than the source data.
            return c.doFinal(cryptoCtx.getSrcData());
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableEntryException | JSONException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | ClassCastException e) {
            Exception ex = e;
            LogUcs.e("KmsAndroidService", "Failed to encrypt, error: {0}.", new Object[]{ex.getMessage()});
            throw new UcsException(4009L, MessageBuilder.start("encrypt data error, ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public byte[] deriveSharedSecret(KmsEcdhCtx kmsEcdhCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to ecdh.");
        // This backend has no ECDH path, so every call logs and then fails with 4001.
        throw new UcsException(4001L, "Unsupported ecdh alg.");
    }

    @Override
    public byte[] sign(KmsSignCtx signCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to sign.");
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore must be loaded with a null parameter before any lookup; it
            // takes no stream or password.
            keyStore.load(null);
            String alias = pkgName + "_" + signCtx.getAlias();
            // A secret-key entry fails this cast, and the ClassCastException is reported as 4004.
            PrivateKey privateKey = (PrivateKey)keyStore.getKey(alias, (char[])null);
            // SignAlgorithm maps the numeric signAlg index to the JCA signature algorithm name.
            Signature s = Signature.getInstance(SignAlgorithm.getSignAlgValue(signCtx.getSignAlg()));
            s.initSign(privateKey);
            s.update(signCtx.getData());
            LogUcs.i("KmsAndroidService", "End to sign.");
            return s.sign();
        } catch (NoSuchAlgorithmException | SignatureException | KeyStoreException | CertificateException | IOException | UnrecoverableKeyException | InvalidKeyException | ClassCastException e) {
            Exception ex = e;
            LogUcs.e("KmsAndroidService", "Sign data error. {0} {1}", new Object[]{ex.getClass().getSimpleName(), ex.getMessage()});
            throw new UcsException(4004L, MessageBuilder.start("Sign data error. ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public byte[] getKeyBytes(String alias, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to getPublicKey.");

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            String aliasWithSalt = pkgName + "_" + alias;
            // Only the certificate is read. A secret-key entry has no certificate, so
            // getCertificate returns null and the call ends in 4006.
            Certificate certificate = keyStore.getCertificate(aliasWithSalt);
            if (certificate == null) {
                // This UcsException is thrown inside the try but is not one of the caught types,
                // so it reaches the caller directly and skips the SpUtil cleanup below.
                throw new UcsException(4006L, "Get publicKey error. Unknown public key.");
            } else {
                LogUcs.i("KmsAndroidService", "End to getPublicKey.");
                // getEncoded returns the public key in its standard encoded form, which for EC and
                // RSA keys is the X.509 SubjectPublicKeyInfo structure.
                return certificate.getPublicKey().getEncoded();
            }
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            Exception ex = e;
            LogUcs.e("KmsAndroidService", "Get publicKey error. {0} {1}", new Object[]{ex.getClass().getSimpleName(), ex.getMessage()});
            // On a keystore failure, the SpUtil record stored under the same prefixed name is
            // removed before 4006 is thrown.
            SpUtil.remove(pkgName + "_" + alias, context);
            throw new UcsException(4006L, MessageBuilder.start("Get publicKey error. ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public void deleteKey(String alias, Context context, String packageName) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to removeKey.");

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The keystore entry is deleted first and the SpUtil record second, so if deleteEntry
            // throws, the record stays in place and 4007 is raised.
            keyStore.deleteEntry(packageName + "_" + alias);
            SpUtil.remove(packageName + "_" + alias, context);
            LogUcs.i("KmsAndroidService", "End to removeKey.");
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            Exception ex = e;
            LogUcs.e("KmsAndroidService", "Remove Key error. {0} {1}", new Object[]{ex.getClass().getSimpleName(), ex.getMessage()});
            throw new UcsException(4007L, MessageBuilder.start("Remove Key error. ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public byte[] decrypt(KmsCryptoCtx cryptoCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to decrypt.");
        this.validateCtx(cryptoCtx);

        try {
            String alias = pkgName + "_" + cryptoCtx.getAlias();
            Key key = KeyStoreUtil.loadKey(alias, context);
            Cipher c = Cipher.getInstance(CipherAlgorithm.getCipherAlgValue(cryptoCtx.getCryptoAlg()).getTransformation());
            // A mismatch in ciphertext, tag, IV or AAD makes
            // doFinal throw a BadPaddingException subclass, which is reported as 4010.
            c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(cryptoCtx.getTagLen(), cryptoCtx.getIv()));
            if (cryptoCtx.getAad() != null) {
                c.updateAAD(cryptoCtx.getAad());
            }

            // doFinal checks the tag before it returns plaintext. The input must end with the
            // 16-byte tag, so data shorter than that fails with a bad-tag exception.
            return c.doFinal(cryptoCtx.getSrcData());
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableEntryException | JSONException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | ClassCastException e) {
            Exception ex = e;
            LogUcs.e("KmsAndroidService", "Failed to decrypt, error: {0}.", new Object[]{ex.getMessage()});
            // Every caught failure, including a tag mismatch, becomes 4010 with the provider's
            // message appended.
            throw new UcsException(4010L, MessageBuilder.start("decrypt data error, ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public byte[] verify(KmsSignCtx signCtx, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to hmac.");

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            String alias = pkgName + "_" + signCtx.getAlias();
            // Unlike sign, the entry is read as a SecretKey and used as a MAC key. A key-pair
            // entry fails the cast and ends in 4012.
            SecretKey secretKey = (SecretKey)keyStore.getKey(alias, (char[])null);
            // The name from SignAlgorithm goes to Mac.getInstance here. A MAC name such as
            // HmacSHA256 works, while a signature name like SHA256withECDSA throws
            // NoSuchAlgorithmException and ends in 4012.
            Mac mac = Mac.getInstance(SignAlgorithm.getSignAlgValue(signCtx.getSignAlg()));
            mac.init(secretKey);
            mac.update(signCtx.getData());
            // The returned bytes are the computed MAC, not a pass or fail result; comparing them
            // with an expected value is left to the caller.
            return mac.doFinal();
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | UnrecoverableKeyException | InvalidKeyException | ClassCastException e) {
            Exception ex = e;
            LogUcs.e("KmsAndroidService", "Sign data error. {0} {1}", new Object[]{ex.getClass().getSimpleName(), ex.getMessage()});
            throw new UcsException(4012L, MessageBuilder.start("Sign data error, ").append(ex.getMessage()).toString());
        }
    }

    @Override
    public KeyInfo getKeyInfo(String alias, Context context, String pkgName) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to getKeyInfo.");

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            String aliasWithSalt = pkgName + "_" + alias;
            // Reading the key object itself works for secret keys and private keys alike, unlike
            // getKeyBytes, which needs a certificate; only the key's algorithm name is used.
            Key key = keyStore.getKey(aliasWithSalt, (char[])null);
            if (key == null) {
                // A missing alias gives 4105, and the message carries the alias as the caller
                // passed it, without the package prefix.
                throw new UcsException(4105L, "keyInfo is null, alias is: " + alias);
            } else {
                KeyInfo keyInfo = new KeyInfo();
                keyInfo.setAlias(alias);
                // KeyAlgorithm maps the JCA algorithm name reported by the key, such as "AES" or
                // "EC", to the library's key algorithm value.
                keyInfo.setKeyAlgorithm(KeyAlgorithm.getKeyAlgorithm(key.getAlgorithm()));
                // The store type is set to 2 for every key this backend returns.
                keyInfo.setStoreType(2);
                LogUcs.i("KmsAndroidService", "End to getKeyInfo.");
                return keyInfo;
            }
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | UnrecoverableKeyException e) {
            Exception ex = e;
            LogUcs.e("KmsAndroidService", "Get KeyInfo error. {0} {1}", new Object[]{ex.getClass().getSimpleName(), ex.getMessage()});
            throw new UcsException(4006L, MessageBuilder.start("Get KeyInfo error. ").append(ex.getMessage()).toString());
        }
    }
}
