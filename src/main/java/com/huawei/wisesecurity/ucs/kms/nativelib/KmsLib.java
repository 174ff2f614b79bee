/*
 * Bridges Java callers to the native ucs-kms library. The library is loaded once on demand,
 * guarded by the volatile FLAG. Each wrapper then calls one native method and treats a zero return
 * as success. Any other return is passed, with a message naming the step, to
 * UcsExceptionUtil.build, and the result is thrown. Native calls that produce data write into a
 * fresh OutputParam, whose bytes or type the wrapper reads only after success. Callers are
 * expected to run checkNativeLibrary first, because JNI methods cannot be bound until the library
 * is loaded. The init, key generation, removal and ecdh wrappers are synchronized on the class;
 * the others are not.
 */
package com.huawei.wisesecurity.ucs.kms.nativelib;

import com.huawei.wisesecurity.kfs.util.ByteUtil;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs_kms.UcsExceptionUtil;
import com.huawei.wisesecurity.ucs_kms.MessageBuilder;

/**
 * 调用KmsLib中的native方法
 *
 */
public class KmsLib {

    /**
     * Class info
     */
    private static final String TAG = "KmsLib";

    /**
     * Cropto library name
     */
    private static final String LIB_NAME = "ucs-kms";

    /**
     * load library flag
     */
    private static volatile boolean FLAG = false;

    /**
     * 检查库是否加载，如果没有加载，抛出异常
     *
     * @throws UcsException UcsException
     */
    public static void checkNativeLibrary() throws UcsException {
        // Unsynchronized fast path: once FLAG is true, later calls return without taking the class
        // lock.
        if (!FLAG) {
            // loadLibrary rechecks FLAG under the lock, so concurrent first callers load the
            // library at most once; a caller that loses the race gets an empty message but still
            // sees FLAG set.
            String error = loadLibrary();
            // FLAG, not the message, decides failure; a failed load leaves FLAG false, so the next
            // call tries to load again and throws 1004 with that attempt's error text.
            if (!FLAG) {
                throw new UcsException(1004L, "UCS load library error : " + error);
            }
        }
    }

    /**
     * native层加载kmscipher
     */
    public static native long kmsInit(String alians, String keyType);

    /**
     * mbedtlsInit
     *
     * @throws UcsException UcsException
     */
    public static synchronized void init(String alias, String keyType) throws UcsException {
        long result = kmsInit(alias, keyType);
        // Any non-zero native status is a failure; for example, a return of 3 yields the message
        // "Fail to init， result : 3" and the status 3 is handed on to the exception builder.
        if (result != 0L) {
            String errorMessage = "Fail to init， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
    }

    /**
     * native层生成随机数
     */
    public static native long getRandom(int randomLength, OutputParam outputParam);

    /**
     * native层密钥管理
     */
    public static native long generateKey(int keyAlgorithm, int keyLength, String alias, String keyId, String keyType);

    /**
     * native层getKeyInformation
     */
    public static native long getKeyInformation(String alias, String keyId, String peerKeyId, OutputParam outputParam);

    /**
     * native层getPublickey
     *
     * @param alias     alias
     * @param keyId     keyId
     * @param peerKeyId peerKeyId
     * @param outputParam outputParam
     *                  outputParam
     * @return long
     */
    public static native long getPublickey(String alias, String keyId, String peerKeyId, OutputParam outputParam);

    /**
     * native层删除密钥
     */
    public static native long removeKey(int keyAlgorithm, String alias, String keyId, String peerKeyId);

    /**
     * native层encrypt/decrypt
     */
    public static native long crypt(int cipherAlgorithm, int operate, byte[] aad, byte[] cipherText, byte[] iv,
                                    String alias, String keyId, String peerKeyId, OutputParam outputParam);

    /**
     * native层doHmac
     */
    public static native long doHmac(byte[] plainText, String alias, String keyId, String peerKeyId,
                                     OutputParam outputParam);

    /**
     * native层signData
     */
    public static native long signData(int sginAlgorithm, byte[] signedData, String alias, String keyId,
                                       String peerKeyId, OutputParam outputParam);

    /**
     * native层doPbkdf2
     */
    public static native long doPbkdf(int pbkdfAlgorithm, byte[] passWord, byte[] salt, int iteration,
                                      int derivedKeyLength, OutputParam outputParam);

    /**
     * native层ecdh
     */
    public static native long ecdh(int algorithm, byte[] publicKey, int ecdhType, String alias, String keyId,
                                   String peerKeyId, String peerAlias, OutputParam outputParam);

    /**
     * 从本地读取获取密钥信息
     *
     * @param alias     alias
     * @param keyType   keyType
     * @param peerKeyId peerKeyId
     * @return KeyInfo
     * @throws UcsException UcsException
     */
    public static KeyInfo getKeyInfo(String alias, String keyType, String peerKeyId) throws UcsException {
        // Each call gets its own OutputParam, so unsynchronized callers running at the same time
        // never write into a shared holder.
        OutputParam outputParam = newOutputParam();
        // keyType is passed in the native keyId slot and peerKeyId in the native peerKeyId slot.
        long result = getKeyInformation(alias, keyType, peerKeyId, outputParam);
        if (result != 0L) {
            String errorMessage = "Fail to get key info， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
        // The KeyInfo is built only after success: its alias comes from peerKeyId, its algorithm
        // is looked up from the integer type the native call wrote, and its store type is fixed at
        // 1.
        KeyInfo keyInfo = new KeyInfo();
        keyInfo.setAlias(peerKeyId);
        keyInfo.setKeyAlgorithm(KeyAlgorithm.getKeyAlgorithm(outputParam.getType()));
        keyInfo.setStoreType(1);
        return keyInfo;
    }

    /**
     * native层加密加密
     *
     * @throws UcsException UcsException
     */
    public static byte[] mbedCrypt(int cipherAlgorithm, byte[] aad, byte[] plainText, int operate, byte[] iv,
                                   String alias, String keyType, String peerKeyId) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // the native call takes the string arguments in reverse order
        long result = crypt(cipherAlgorithm, operate, aad, plainText, iv, peerKeyId, keyType, alias, outputParam);
        if (result != 0L) {
            String errorMessage = "Fail to mbedCrypt， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
        // The same method serves both directions named by operate, and it returns only the bytes
        // left by a successful crypt call.
        return outputParam.getBytes();
    }

    /**
     * kms生成密钥
     *
     * @throws UcsException UcsException
     */
    public synchronized static void mbedGenerateKey(int keyAlgorithm, int keyLength, String alias, String keyId,
                                                    String keyType) throws UcsException {
        // Nothing is read back and only the native status is checked; the class lock keeps this
        // from overlapping init, remove or ecdh.
        long result = generateKey(keyAlgorithm, keyLength, alias, keyId, keyType);
        if (result != 0L) {
            String errorMessage = "Fail to mbedGenerateKey， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
    }

    /**
     * kms删除密钥
     */
    public static synchronized void remove(int keyAlgorithm, String alias, String keyId, String keyType) throws UcsException {
        // Arguments reach the native call in the same order, so keyType fills the native peerKeyId
        // slot; like key generation, removal runs under the class lock.
        long result = removeKey(keyAlgorithm, alias, keyId, keyType);
        if (result != 0L) {
            String errorMessage = "Fail to removeKey， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
    }

    /**
     * 获取公钥
     */
    public static byte[] getPublicKey(String keyId, String keyType, String alias) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // The order differs from this method's parameters: alias goes first, keyType fills the
        // native keyId slot and this method's keyId fills the native peerKeyId slot.
        long result = getPublickey(alias, keyType, keyId, outputParam);
        if (result != 0L) {
            String errorMessage = "Fail to getPublicKey， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
        return outputParam.getBytes();
    }

    /**
     * Runs ECDH against publicKey under the class lock. The native method's first int receives
     * ecdhType and its third receives algorithm, the reverse of this wrapper's parameter order,
     * while the four strings pass through unchanged.
     */
    public static synchronized byte[] ecdh(byte[] publicKey, int ecdhType, int algorithm, String alias, String keyId, String peerKeyId, String peerAlias) throws UcsException {
        OutputParam outputParam = newOutputParam();
        long result = ecdh(ecdhType, publicKey, algorithm, alias, keyId, peerKeyId, peerAlias, outputParam);
        if (result != 0L) {
            String errorMessage = "Fail to ecdh， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
        return outputParam.getBytes();
    }

    /**
     * 获取随机数
     */
    public static byte[] getRandom(int randomLength) throws UcsException {
        // randomLength is forwarded unchanged, and the returned array is whatever the native call
        // stored in the output holder.
        OutputParam outputParam = newOutputParam();
        long result = getRandom(randomLength, outputParam);
        if (result != 0L) {
            String errorMessage = "Fail to getRandom， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
        return outputParam.getBytes();
    }

    /**
     * PBKDF派生密钥
     */
    public static byte[] pbkdf(byte[] passWord, byte[] salt, int iteration, int derivedKeyLength, int digestMode) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // digestMode fills the native pbkdfAlgorithm slot; the password, salt, iteration count and
        // requested length pass through as given.
        long result = doPbkdf(digestMode, passWord, salt, iteration, derivedKeyLength, outputParam);
        if (result != 0L) {
            String errorMessage = "Fail to do pbkdef， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
        return outputParam.getBytes();
    }


    /**
     * Computes an HMAC of crypTotext with the key named by the three strings, and returns the
     * output bytes only when the native status is zero.
     */
    public static byte[] doHmac(byte[] crypTotext, String alias, String keyType, String peerKeyId) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // the native call takes the string arguments in reverse order
        long result = doHmac(crypTotext, peerKeyId, keyType, alias, outputParam);
        if (result != 0L) {
            String errorMessage = "Fail to doHmac, result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
        return outputParam.getBytes();
    }

    /**
     * Signs crypTotext with signAlgorithm using the key named by the three strings, and throws on
     * any non-zero native status.
     */
    public static byte[] signData(int signAlgorithm, byte[] crypTotext, String alias, String keyType, String peerKeyId) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // the native call takes the string arguments in reverse order
        long result = signData(signAlgorithm, crypTotext, peerKeyId, keyType, alias, outputParam);
        if (result != 0L) {
            String errorMessage = "Fail to signData， result : " + result;
            throw UcsExceptionUtil.build(TAG, errorMessage, new Object[]{}, result, errorMessage);
        }
        return outputParam.getBytes();
    }


    /**
     * 加载库
     */
    private static synchronized String loadLibrary() {
        // Stays empty when the library is already loaded or loads now, so an empty return means no
        // load error.
        String errorMsg = "";
        // Rechecked under the lock because another thread may have loaded the library while this
        // one waited.
        if (!FLAG) {
            try {
                // Any Throwable, such as UnsatisfiedLinkError, is caught below, so a failed load
                // comes back as a message instead of propagating to the caller.
                System.loadLibrary(LIB_NAME);
                LogUcs.i(TAG,  "load lib {0} success", LIB_NAME);
                // Set only after loadLibrary returns normally; because FLAG is volatile, the
                // unlocked check in checkNativeLibrary sees this write.
                FLAG = true;
            } catch (Throwable e) {
                // The returned text joins the library name with the cause's message and is logged
                // as an error before it reaches checkNativeLibrary.
                errorMsg = MessageBuilder.start("load lib " + LIB_NAME + " error : ").append(e.getMessage()).toString();
                LogUcs.e(TAG, errorMsg);
            }
        }
        return errorMsg;
    }

    /**
     * Each wrapper starts its native call from an empty holder, with bytes null and type 0 by
     * default.
     */
    public static OutputParam newOutputParam() {
        return new OutputParam();
    }
    /**
     * Holds the outputs of one native call: bytes for data results, and type for the algorithm
     * code that getKeyInfo reads.
     */
    public static class OutputParam {

        public byte[] bytes;
        public int type;

        /**
         * get bytes return the bytes
         *
         * @return the bytes
         */
        public byte[] getBytes() {
            // Returns the array through ByteUtil.clone rather than handing out the field the
            // native call wrote.
            return ByteUtil.clone(bytes);
        }

        /**
         * get type return the type
         *
         * @return the type
         */
        public int getType() {
            return type;
        }

        /**
         * set bytes
         *
         * @param bytes bytes
         */
        public void setBytes(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * set type
         *
         * @param type type
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
