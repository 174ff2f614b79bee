/*
 * Keeps one process-wide EC key pair, created when getInstance is first called, along with two
 * kinds of per-conference state: a random hex secret made on demand and negotiated keys received
 * from peers. Static helpers wrap and unwrap a group key through KeyIndexTool, log any library
 * exception, and then return null or an empty array. fetchNegotiateKey lets a caller block for up
 * to 12 seconds while a background task polls for a key that putNegotiateKey stores from another
 * thread. Both maps are concurrent so that message handlers on different threads can share them.
 */
package com.huawei.cloudservice.mediasdk.common.encrypt;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKey;
import com.huawei.secure.android.common.util.HexUtil;
import com.huawei.wisesecurity.keyindex.crypto.ec.ECKeyPair;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.service.meeting.KeyIndexTool;
import com.huawei.wisesecurity.keyindex.service.meeting.WrappedGroupKey;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class C2CKeyPairUtil {

    /**
     * Assigned once, in the constructor; it stays null if the library throws during generation.
     */
    private ECKeyPair keyPair = null;

    /**
     * Both maps are keyed by the in-conference id: this one holds keys from peers, and
     * cachedSecrets holds this side's hex secret.
     */
    private ConcurrentHashMap<String, NegotiateKey> negotiateKeys = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> cachedSecrets = new ConcurrentHashMap<>();

    private C2CKeyPairUtil() {
        initKeyPair();
    }

    /**
     * Holder idiom: the JVM builds the instance, and with it the key pair, on the first
     * getInstance call, and class initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        public static C2CKeyPairUtil instance = new C2CKeyPairUtil();
    }

    public static C2CKeyPairUtil getInstance() {
        return InstanceHolder.instance;
    }

    public static WrappedGroupKey wrapGroupKey(byte[] groupKey, ECKeyPair keyPair, String remotePublicKey) {
        try {
            return KeyIndexTool.wrapGroupKey(groupKey, keyPair, remotePublicKey);
        } catch (KiException e) {
            Logger.e("C2CKeyPairUtil", e.getMessage());
        }
        // Returns null on failure, so callers must check the result before use.
        return null;
    }

    public static byte[] unwrapGroupKey(byte[] groupKeyEnc, byte[] iv, ECKeyPair keyPair, String publicKeyB64) {
        try {
            return KeyIndexTool.unwrapGroupKey(groupKeyEnc, iv, keyPair, publicKeyB64);
        } catch (KiException e) {
            Logger.e("C2CKeyPairUtil", e.getMessage());
        }
        // Returns an empty array on failure, never null.
        return new byte[0];
    }

    public static byte[] generateRandomBytes(int length) {
        try {
            return KeyUtil.generateRandomBytes(length);
        } catch (Exception e) {
            Logger.e("C2CKeyPairUtil", "generate secure random error" + e.getMessage());
        }
        // Returns an empty array rather than throwing on any failure.
        return new byte[0];
    }

    private void initKeyPair() {
        try {
            keyPair = KeyIndexTool.genECKeyPair(1);
        } catch (KiException e) {
            Logger.e("C2CKeyPairUtil", e.getMessage());
        }
    }

    // polls until a key for the conference has been stored
    private NegotiateKey waitForNegotiateKey(String inConferenceId) throws Exception {
        NegotiateKey negotiateKey = negotiateKeys.get(inConferenceId);
        // Rereads the map every 200 ms. The loop ends only when the key appears or when sleep
        // throws because fetchNegotiateKey cancelled the task with interruption.
        while (negotiateKey == null) {
            negotiateKey = negotiateKeys.get(inConferenceId);
            Thread.sleep(200);
        }
        return negotiateKey;
    }

    public ECKeyPair getKeyPair() {
        return keyPair;
    }

    public String getOrCreateSecret(String inConferenceId) {
        if (cachedSecrets.containsKey(inConferenceId)) {
            return cachedSecrets.get(inConferenceId);
        }
        // 32 random bytes become a 64-character hex string, which EncryptUtilAM reads as a 32-byte
        // AES-256 key.
        String secret = HexUtil.byteArray2HexStr(generateRandomBytes(32));
        // A failed, empty secret is not cached, so the next call tries to generate one again.
        if (!secret.isEmpty()) {
            // putIfAbsent settles a race between two threads for the same conference: the thread
            // that loses returns the winner's secret, so every caller sees one value.
            String existing = cachedSecrets.putIfAbsent(inConferenceId, secret);
            if (existing != null) {
                secret = existing;
            }
        } else {
            Logger.e("C2CKeyPairUtil", "generateStrongSecureRandom failed");
        }
        return secret;
    }

    public void putNegotiateKey(String inConferenceId, NegotiateKey negotiateKey) {
        negotiateKeys.put(inConferenceId, negotiateKey);
    }

    public NegotiateKey getNegotiateKey(String inConferenceId) {
        return negotiateKeys.get(inConferenceId);
    }

    public String getPublicKeyBase64() {
        return keyPair.getPublicKeyB64();
    }

    public NegotiateKey fetchNegotiateKey(String inConferenceId) {
        // The polling runs on an AsyncExec thread while this thread waits. A timeout, an
        // interruption or a failure of the task all lead to a null result.
        FutureTask<NegotiateKey> dataFutureTask = new FutureTask<>(() -> waitForNegotiateKey(inConferenceId));
        AsyncExec.executeCalculation(dataFutureTask);

        try {
            return dataFutureTask.get(12000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // stop the polling task so it does not keep running after the timeout
            dataFutureTask.cancel(true);
            Logger.e("C2CKeyPairUtil", "dataFutureTask exception：" + " maybe get negotiateKey timeout");
        }
        return null;
    }

}
