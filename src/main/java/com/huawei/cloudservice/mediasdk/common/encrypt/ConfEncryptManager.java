/*
 * Handles key-exchange messages that arrive on the call WebSocket for conference encryption.
 * handleEncryptMessage moves the work to a background thread and dispatches on the action. For
 * "notifyConferenceKey" it stores a peer's key in C2CKeyPairUtil and acknowledges it. For
 * "negotiateConferenceKey" it wraps this side's per-conference secret, and any stored peer key,
 * for the requesting device's public key and replies with the list. Replies go out through the
 * caller's ResponseSender under the request id and the same action, and each validation failure
 * still sends a reply.
 */
package com.huawei.cloudservice.mediasdk.common.encrypt;

import android.util.Base64;

import com.google.gson.Gson;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.HexUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKey;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKeyNotifyReq;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKeyNotifyRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKeyReq;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKeyRsp;
import com.huawei.wisesecurity.keyindex.service.meeting.WrappedGroupKey;

import java.util.ArrayList;
import java.util.List;

/**
 * C2C call conference security
 */
public class ConfEncryptManager {

    private static final String TAG = "ConfEncryptManager";

    /**
     * Callback supplied by the caller to write a reply; data is the toString of the response
     * object.
     */
    public interface ResponseSender {
        void send(String id, String action, String data);
    }

    /**
     * Produces "1:<base64 encrypted key>:<base64 iv>". NO_WRAP keeps each part free of line
     * breaks, so splitting on ':' yields three fields, which is the layout
     * EncryptUtilAM.aesDecrypt reads, with the data at index 1 and the IV at index 2.
     */
    private static String encodeKeyAndIv(byte[] groupKeyEnc, byte[] iv) {
        return "1:" + Base64.encodeToString(groupKeyEnc, Base64.NO_WRAP)
            + ":" + Base64.encodeToString(iv, Base64.NO_WRAP);
    }

    /**
     * handleEncryptMessage
     *
     * @param userId user id
     * @param rsp WebSocket rsp
     * @param responseSender ResponseSender
     */
    public static void handleEncryptMessage(String userId, WebSocketRsp rsp, ResponseSender responseSender) {
        Logger.w(TAG, " handle encrypt data...");
        // Parsing and key wrapping run on an AsyncExec thread so the caller returns at once.
        // Actions not listed in the switch are dropped without a reply.
        AsyncExec.executeCalculation(()-> {
            switch (rsp.getAction()) {
                case "negotiateConferenceKey":
                    handleNegoConfKey(rsp.getId(), userId, rsp.getData(), responseSender);
                    break;
                case "notifyConferenceKey":
                    handleNotifyConfKey(rsp.getId(), rsp.getData(), responseSender);
                    break;
                default:
                    break;
            }
        });
    }

    private static void handleNotifyConfKey(String id, String data, ResponseSender responseSender) {
        Logger.e(TAG, "handleNotifyConfKey...");
        Gson gson = new Gson();
        // Gson yields null for empty input, which the next check answers with a failure reply;
        // malformed JSON throws and is not caught in this method.
        NegotiateKeyNotifyReq negotiateKeyNotifyReq = gson.fromJson(data, NegotiateKeyNotifyReq.class);
        NegotiateKeyNotifyRsp negotiateKeyNotifyRsp = new NegotiateKeyNotifyRsp();
        if (negotiateKeyNotifyReq == null) {
            // This method uses code 1 for every rejection and code 0 for success.
            negotiateKeyNotifyRsp.setCode(1);
            negotiateKeyNotifyRsp.setMessage("negotiateKeyNotifyReq is null");
            responseSender.send(id, "notifyConferenceKey", negotiateKeyNotifyRsp.toString());
            Logger.e(TAG, "negotiateKeyNotifyReq is null");
            return;
        }
        NegotiateKey key = negotiateKeyNotifyReq.getKey();
        if (key == null || key.getKey() == null || key.getKey().isEmpty()) {
            negotiateKeyNotifyRsp.setCode(1);
            negotiateKeyNotifyRsp.setMessage("negotiateKeyNotifyReq key is null or empty");
            responseSender.send(id, "notifyConferenceKey", negotiateKeyNotifyRsp.toString());
            Logger.e(TAG, "negotiateKeyNotifyReq key is null or empty");
            return;
        }
        Logger.e(TAG, "handleNotifyConfKey...success");
        negotiateKeyNotifyRsp.setCode(0);
        negotiateKeyNotifyRsp.setMessage("success");
        // The acknowledgment goes out before the key is stored. A fetchNegotiateKey poller sees
        // the key on its next 200 ms check after the put on the following line.
        responseSender.send(id, "notifyConferenceKey", negotiateKeyNotifyRsp.toString());
        C2CKeyPairUtil.getInstance().putNegotiateKey(key.getInConferenceId(), key);
    }

    private static void handleNegoConfKey(String id, String userId, String data, ResponseSender responseSender) {
        Logger.e(TAG, "handleNegoConfKey...");
        Gson gson = new Gson();
        NegotiateKeyReq negotiateKeyReq = gson.fromJson(data, NegotiateKeyReq.class);
        NegotiateKeyRsp negotiateKeyRsp = new NegotiateKeyRsp();
        // Every rejection in this method replies with a NegotiateKeyRsp on which no keys have been
        // set.
        if (negotiateKeyReq == null) {
            Logger.e(TAG, "negotiateKeyRsp is null..return");
            responseSender.send(id, "negotiateConferenceKey", negotiateKeyRsp.toString());
            return;
        }
        String inConferenceId = negotiateKeyReq.getInConferenceId();
        String devicePublicKey = negotiateKeyReq.getPublicKey();

        if (inConferenceId == null || inConferenceId.isEmpty()) {
            Logger.e(TAG, "inConferenceId is null or empty..return");
            responseSender.send(id, "negotiateConferenceKey", negotiateKeyRsp.toString());
            return;
        }
        if (userId == null || userId.isEmpty()) {
            Logger.e(TAG, "userId is null or empty..return");
            responseSender.send(id, "negotiateConferenceKey", negotiateKeyRsp.toString());
            return;
        }
        if (devicePublicKey == null || devicePublicKey.isEmpty()) {
            Logger.e(TAG, "devicePublicKey is null or empty..return");
            responseSender.send(id, "negotiateConferenceKey", negotiateKeyRsp.toString());
            return;
        }

        List<NegotiateKey> keys = new ArrayList<>();

        // The secret is created at the first negotiation for a conference and reused afterwards,
        // so each requesting device receives the same secret, wrapped for its own public key.
        String sharedKey = C2CKeyPairUtil.getInstance().getOrCreateSecret(inConferenceId);

        // An empty secret is only logged; processing continues with whatever hexToBytesSafe makes
        // of it.
        if (sharedKey.isEmpty()) {
            Logger.w(TAG, "has no CachedOwenKey");
        }
        byte[] shareKeyBytes = HexUtil.hexToBytesSafe(sharedKey);

        // Wraps with this side's key pair and the device's public key; wrapGroupKey returns null
        // if the library fails.
        WrappedGroupKey wrappedGroupKey = C2CKeyPairUtil.wrapGroupKey(shareKeyBytes,
            C2CKeyPairUtil.getInstance().getKeyPair(), devicePublicKey);

        String devId = MediaDataWrapper.getInstance().getAuthToken();
        String encodedKeyAndIv = encodeKeyAndIv(wrappedGroupKey.getGroupKeyEnc(), wrappedGroupKey.getIv());
        // This key is stamped with the current time in milliseconds as its version.
        NegotiateKey key3 = new NegotiateKey(
            inConferenceId,
            userId,
            devId,
            C2CKeyPairUtil.getInstance().getPublicKeyBase64(), encodedKeyAndIv,
            System.currentTimeMillis()
        );
        keys.add(key3);

        // add key 4 history key
        NegotiateKey negotiateKey = C2CKeyPairUtil.getInstance().getNegotiateKey(negotiateKeyReq.getInConferenceId());

        if (negotiateKey != null) {
            WrappedGroupKey wrappedGroupKey2 = C2CKeyPairUtil.wrapGroupKey(
                HexUtil.hexToBytesSafe(negotiateKey.getNegotiateKeyStr()),
                C2CKeyPairUtil.getInstance().getKeyPair(), devicePublicKey);
            String encodedKeyAndIv2 = encodeKeyAndIv(wrappedGroupKey2.getGroupKeyEnc(), wrappedGroupKey2.getIv());
            NegotiateKey key4 = new NegotiateKey(
                negotiateKey.getInConferenceId(),
                negotiateKey.getKeyUserId(),
                negotiateKey.getKeyUserDevId(),
                C2CKeyPairUtil.getInstance().getPublicKeyBase64(),
                encodedKeyAndIv2,
                negotiateKey.getKeyVersion());
            keys.add(key4);
            Logger.e(TAG, "handleNegoConfKey...add key4");
        }

        negotiateKeyRsp.setKeys(keys);

        responseSender.send(id, "negotiateConferenceKey", negotiateKeyRsp.toString());

    }

}
