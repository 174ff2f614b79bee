package com.huawei.wisesecurity.keyindex.nativelib;

import com.huawei.wisesecurity.keyindex.crypto.ec.ECKeyPair;
import com.huawei.wisesecurity.keyindex.exception.KiErrorCode;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;

/**
 * Wraps the native key index library and turns non-zero native return codes into NATIVE_ERROR.
 */
public class KiLib {
    private static final String TAG = "KiLib";

    private static final String LIB_NAME = "keyindexlib";

    /**
     * Volatile so that the unsynchronized check in isLoadLibrarySuccess sees a load finished on
     * another thread.
     */
    private static volatile boolean FLAG = false;

    /**
     * The native methods fill the bundle in place and return 0 on success; the library must be
     * loaded before they are called, or the JVM throws UnsatisfiedLinkError.
     */
    private static native int calAgreementOf25519(byte[] pubKey, byte[] privateKey, KeyindexNativeBundle arg);

    private static native int decryptGroupKey(byte[] groupPubKey, byte[] groupEncryptKey, KeyindexNativeBundle arg);

    private static native int encryptGroupKey(byte[] groupPubKey, byte[] keyInfo, KeyindexNativeBundle arg);

    private static native int genECKeypairOf25519(KeyindexNativeBundle arg);

    /**
     * A failed load leaves FLAG false, so every call tries the load again until it succeeds.
     */
    public static boolean isLoadLibrarySuccess() {
        if (!FLAG) {
            loadLibrary();
        }
        return FLAG;
    }

    /**
     * cal agreement data
     *
     * @param pubKey  ec25519 public key
     * @param privKey self private key
     * @return agreement data
     * @throws KiException throw KiException
     */
    public static byte[] kiCalAgreementOf25519(byte[] pubKey, byte[] privKey) throws KiException {
        KeyindexNativeBundle outData = new KeyindexNativeBundle();
        // Only the return code is checked here; an empty output array is passed on as is.
        int ret = calAgreementOf25519(pubKey, privKey, outData);
        if (ret != 0) {
            throw new KiException(KiErrorCode.NATIVE_ERROR, "calAgreementOf25519 error : " + ret);
        }
        return outData.output;
    }

    /**
     * decrypt group key
     *
     * @param groupPubKey        ec25519 group public key
     * @param groupEncryptedData data of encrypted group key
     * @return origin data
     * @throws KiException throw KiException
     */
    public static byte[] kiDecryptGroupKey(byte[] groupPubKey, byte[] groupEncryptedData) throws KiException {
        KeyindexNativeBundle outData = new KeyindexNativeBundle();
        int ret = decryptGroupKey(groupPubKey, groupEncryptedData, outData);
        // The result must be non-null and non-empty as well as the code being 0.
        if (ret != 0 || outData.output == null || outData.output.length == 0) {
            throw new KiException(KiErrorCode.NATIVE_ERROR, "decryptGroupKey error : " + ret);
        }
        return outData.output;
    }

    /**
     * do encrypt group key work
     *
     * @param groupPubKey group public key
     * @param originData  origin data
     * @return data of encrypted group key
     * @throws KiException throw KiException
     */
    public static byte[] kiEncryptGroupKey(byte[] groupPubKey, byte[] originData) throws KiException {
        KeyindexNativeBundle outData = new KeyindexNativeBundle();
        int ret = encryptGroupKey(groupPubKey, originData, outData);
        if (ret != 0 || outData.output == null || outData.output.length == 0) {
            throw new KiException(KiErrorCode.NATIVE_ERROR, "encryptGroupKey error : " + ret);
        }
        return outData.output;
    }

    /**
     * generate ec25519 keypair
     *
     * @return ECKeyPair
     * @throws KiException throw KiException
     */
    public static ECKeyPair kiGenECKeypairOf25519() throws KiException {
        KeyindexNativeBundle outData = new KeyindexNativeBundle();
        int ret = genECKeypairOf25519(outData);
        if (ret != 0) {
            throw new KiException(KiErrorCode.NATIVE_ERROR, "genECKeypairOf25519 error : " + ret);
        }
        // ECKeyPair takes the private key first, then the public key.
        return new ECKeyPair(outData.ecPrivKey, outData.ecPubKey);
    }

    /**
     * Checks FLAG again under the lock so that two threads racing here load the library only once.
     */
    private static synchronized void loadLibrary() {
        if (!KiLib.FLAG) {
            try {
                System.loadLibrary(LIB_NAME);
                LogKi.i(TAG, "load lib " + LIB_NAME + " success");
                KiLib.FLAG = true;
            } catch (Throwable e) {
                LogKi.e(TAG, "load lib " + LIB_NAME + " error : " + e.getMessage());
            }
        }
    }

    /**
     * Fields start as empty arrays, so a field the native code does not set reads as empty, not
     * null.
     */
    public static class KeyindexNativeBundle {
        public byte[] output = new byte[0];
        byte[] ecPubKey = new byte[0];
        byte[] ecPrivKey = new byte[0];
    }
}
