package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.kms.request.CipherAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.KmsCryptoCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsEcdhCtx;
import com.huawei.wisesecurity.ucs.kms.request.KmsSignCtx;
import com.huawei.wisesecurity.ucs.kms.request.SignAlgorithm;

import java.util.Collections;
import java.util.List;

/**
 * Keystore provider functions
 */
public interface KeyStoreBackend {
    /**
     * Interface fields are implicitly public static final and shared by every backend. Each list
     * holds exactly one index from Collections.singletonList and cannot be modified; add or remove
     * throws UnsupportedOperationException.
     */
    List<Integer> ecNistIndexes = Collections.singletonList(KeyAlgorithm.EC_NIST_P.getInnerIndex());

    /**
     * Holds the cipher index from getIndex, a different accessor from the inner index used for key
     * algorithms, so entries compare only with indexes taken from the same enum and accessor.
     */
    List<Integer> aesGcmIndexes = Collections.singletonList(CipherAlgorithm.AES_GCM.getIndex());

    /**
     * Signature index from getAlgIndex; like the other lists, one fixed entry rather than a set
     * that callers can extend.
     */
    List<Integer> hmacSha256Indexes = Collections.singletonList(SignAlgorithm.HMAC_SHA256.getAlgIndex());

    /**
     * Get key, return key
     *
     * @param keyName name
     * @param ctx context
     * @param authToken authToken
     * @return KeyInfo key baseinfo
     * @throws UcsException exception
     */
    KeyInfo getKeyInfo(final String keyName, final Context ctx, final String authToken) throws UcsException;

    /**
     * Get key byte
     *
     * @param keyName name
     * @param ctx context
     * @param authToken token
     * @return byte[] key
     * @throws UcsException exception
     */
    byte[] getKeyBytes(final String keyName, final Context ctx, final String authToken) throws UcsException;

    /**
     * Delete key
     *
     * @param keyName name
     * @param ctx ctx
     * @param authToken token
     * @throws UcsException exception
     */
    void deleteKey(final String keyName, final Context ctx, final String authToken) throws UcsException;

    /**
     * Key agreement
     *
     * @param ctx ctx
     * @param context Android context
     * @param authToken token
     * @return sharedSecret
     * @throws UcsException exception
     */
    byte[] deriveSharedSecret(final KmsEcdhCtx ctx, final Context context, final String authToken)
            throws UcsException;

    /**
     * Encrypt method
     *
     * @param ctx ctx
     * @param context Android context
     * @param authToken token
     * @return byte[] ciphertext
     * @throws UcsException exception
     */
    byte[] encrypt(final KmsCryptoCtx ctx, final Context context, final String authToken) throws UcsException;

    /**
     * Decrypt method
     *
     * @param ctx ctx
     * @param context Android context
     * @param authToken token
     * @return byte[] plaintext
     * @throws UcsException exception
     */
    byte[] decrypt(final KmsCryptoCtx ctx, final Context context, final String authToken) throws UcsException;

    /**
     * Sign method
     *
     * @param ctx ctx
     * @param context Android context
     * @param authToken token
     * @return byte[] sig
     * @throws UcsException exception
     */
    byte[] sign(final KmsSignCtx ctx, final Context context, final String authToken) throws UcsException;

    /**
     * Verify method
     *
     * @param ctx ctx
     * @param context Android context
     * @param authToken token
     * @return byte[] verification result
     * @throws UcsException exception
     */
    byte[] verify(final KmsSignCtx ctx, final Context context, final String authToken) throws UcsException;
}
