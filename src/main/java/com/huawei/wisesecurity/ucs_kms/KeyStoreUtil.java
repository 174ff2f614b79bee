/*
 * Keystore and key-encoding helpers. Two parsers turn PKCS#8 private-key bytes and X.509
 * public-key bytes into key objects through KeyFactory, and report failures as 4106. loadKey reads
 * a JSON record stored in shared preferences under the alias. Its keyType decides whether the
 * keystore entry is read as a secret key or as a private-key entry whose certificate's public key
 * is returned.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;

import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for loading keys from the Android keystore and parsing encoded keys.
 */
public class KeyStoreUtil {
    /**
     * Holds only AES's inner index as a string, so the stored keyType must use that same string
     * form to be loaded as a secret key.
     */
    public static final List<String> aesKeyTypes = Arrays.asList(String.valueOf(KeyAlgorithm.AES.getInnerIndex()));

    /**
     * keyData must be a PKCS#8 encoding, and algorithm is a KeyFactory name such as "EC" or "RSA".
     * Unknown algorithms, malformed bytes and casting errors all become UcsException 4106 with the
     * cause's message.
     */
    public static PrivateKey parsePrivateKey(byte[] keyData, String algorithm) throws UcsException {
        try {
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyData);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            PrivateKey priKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
            return priKey;
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | ClassCastException e) {
            throw new UcsException(4106L,
                MessageBuilder.start("Generator private key error.").append(e.getMessage()).toString());
        }
    }

    /**
     * Same as the private-key parser, but for X.509 SubjectPublicKeyInfo bytes. Failures are also
     * reported as 4106.
     */
    public static PublicKey parsePublicKey(byte[] keyData, String algorithm) throws UcsException {
        try {
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyData);
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);
            return pubKey;
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | ClassCastException e) {
            throw new UcsException(4106L,
                MessageBuilder.start("Generator public key error.").append(e.getMessage()).toString());
        }
    }

    /**
     * True for both null and zero-length arrays.
     */
    public static boolean isEmpty(byte[] b) {
        return b == null || b.length == 0;
    }

    /**
     * Load specified alias key in Android keystore.
     *
     * @param alias   alias
     * @param context context
     * @return Loaded key.
     * @throws KeyStoreException          key store exception
     * @throws CertificateException       the exception of certificate
     * @throws IOException                the exception of IO
     * @throws NoSuchAlgorithmException   the exception of algorithm
     * @throws UnrecoverableEntryException the exception of UnrecoverableEntry
     * @throws UcsException               Kms Exception
     * @throws JSONException              JSON Exception
     */
    public static Key loadKey(String alias, Context context)
            throws KeyStoreException, CertificateException, IOException,
            NoSuchAlgorithmException, UnrecoverableEntryException,
            UcsException, JSONException {
        // The Android keystore must be loaded, with a null parameter, before any entry can be
        // read.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key;
        // If no record exists, the empty default string makes the JSONObject constructor throw
        // JSONException, which goes to the caller. A record without keyType also throws
        // JSONException from getString.
        String aliasInformation = SpUtil.getString(alias, "", context);
        JSONObject jsonObject = new JSONObject(aliasInformation);
        String keyType = jsonObject.getString("keyType");
        // An empty keyType is rejected with 4013 before the keystore is queried.
        if (!TextUtils.isEmpty(keyType)) {
            if (aesKeyTypes.contains(keyType)) {
                // Keystore keys take no password, hence null. A missing alias returns null and is
                // reported as 4006.
                key = keyStore.getKey(alias, null);
                if (key == null) {
                    throw new UcsException(4006L, "Get SecretKey error. Unknown alias.");
                }
            } else {
                // Any keyType other than the AES one is treated as an asymmetric entry.
                KeyStore.Entry keyEntry = keyStore.getEntry(alias, null);
                if (keyEntry == null) {
                    throw new UcsException(4006L, "Get PublicKey error. Unknown alias.");
                }
                // The entry is read as a private-key entry, but the key returned is the public key
                // from its certificate, not the private key.
                KeyStore.PrivateKeyEntry asymmetricKey = (KeyStore.PrivateKeyEntry) keyEntry;
                Certificate certificate = asymmetricKey.getCertificate();
                PublicKey publicKey = certificate.getPublicKey();
                key = publicKey;
            }
        } else {
            throw new UcsException(4013L, "Get alias keyType error. keyType is empty.");
        }
        return key;
    }
}
