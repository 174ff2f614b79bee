/*
 * Encrypts and decrypts chat messages and file contents with per-chat group keys, and sets those
 * keys up. Outgoing messages and files look up the chat's group key through GroupKeyManager and
 * encrypt through KeyIndexManager. Incoming messages resolve a decrypt key by version and come
 * back as null when any step fails. Group keys are made by fetching member public keys (with
 * retries), generating a wrapped key, uploading it through ChatKeyManager and saving it locally.
 * initConversation ties these steps together and then schedules ChatKeyRunnable, which re-decrypts
 * messages already stored for that chat through decryptAgain. A static set of (content, category)
 * pairs, guarded by the singleton's lock, tracks pending chats, and creating a key removes its
 * pair.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.util.Pair;

import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.CipherMessageProvider;
import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.CreateChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetUserPubKeyListResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DelayThresholdInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.PubKeyListResult;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.himp.connect.IMCenter;
import com.huawei.hms.imsnssdk.im.himp.connect.MessageDispatch;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.secure.android.common.util.IOUtil;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.wisesecurity.keyindex.entity.rsp.GenerateGroupKeyRsp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Used as a single shared instance obtained through getInstance. It has no instance fields, so its
 * only mutable state is the static pendingChats set.
 */
public class CipherManager {
    private CipherManager() {
    }

    /**
     * The instance is created when SingletonHolder is first loaded. JVM class initialisation makes
     * that happen exactly once, even when several threads make the first call at the same time.
     */
    public static CipherManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Appends decyByte after processByte, for example [1,2] and [3] give [1,2,3]. When decyByte is
     * null or empty the result is an empty array whatever processByte held. processByte must not
     * be null, because its length is read.
     */
    private byte[] concatBytes(byte[] processByte, byte[] decyByte) {
        if (decyByte == null || decyByte.length == 0) {
            LogX.error("CipherManager", "processByte is null!");
            return new byte[0];
        }
        byte[] resultByte = new byte[processByte.length + decyByte.length];
        System.arraycopy(processByte, 0, resultByte, 0, processByte.length);
        System.arraycopy(decyByte, 0, resultByte, processByte.length, decyByte.length);
        return resultByte;
    }

    /**
     * Re-runs decryption for every cipher message the module has stored for one chat. Any null
     * result along the way (handler, callback or list) only logs and returns. version is used only
     * in logging. time is written into each decrypted message's from-country-code field.
     */
    public void decryptAgain(ChatKeyInfo groupKeyId, String version, String time, ModuleHandler handler) {
        if (handler == null) {
            LogX.errorFormat("CipherManager", "module for serviceid : %s is not in handlertable", Integer.valueOf(groupKeyId.getCategory()));
            return;
        }
        CipherMessageProvider msgCallback = handler.getMsgCallback();
        if (msgCallback == null) {
            LogX.errorFormat("CipherManager", "Module for serviceId: %s didn't set CipherMsgCallback！", Integer.valueOf(groupKeyId.getCategory()));
            return;
        }
        LogX.debugFormat("CipherManager", "decryptAgain for chat %s, version:%s", groupKeyId, version);
        // Stored messages are looked up by the chat's type name and its content rendered as a
        // string, so these must match how the module stored them.
        List<CipherMessage> cipherMessageList = msgCallback.queryCipherMessages(groupKeyId.getType().name(), String.valueOf(groupKeyId.getContent()));
        if (cipherMessageList == null || cipherMessageList.size() == 0) {
            LogX.infoFormat("CipherManager", "getCipherMsg from %s is empty", Integer.valueOf(groupKeyId.getCategory()));
            return;
        }
        LogX.infoFormat("CipherManager", "decryptAgain get %s InnerCipherMessage from %s,target version:%s", Integer.valueOf(cipherMessageList.size()), Integer.valueOf(groupKeyId.getCategory()), version);
        // Each stored message is handed to the receive executor as its own task, and the lambda
        // captures the message, handler and time.
        for (final CipherMessage innerCipherMessage : cipherMessageList) {
            ImThreadExecutor.getInstance().executeReceive(() -> {
                MessageContext messageContext = new CipherMessageAdapter(innerCipherMessage).parse();
                // A message that cannot be parsed or decrypted is skipped without notice.
                // decryptMessage returns null for every failure, including a missing key.
                if (messageContext == null) {
                    return;
                }
                SnsMessage message = decryptMessage(messageContext, handler);
                if (message == null) {
                    return;
                }
                // Subject, server time and conversation id come from the stored cipher message,
                // not from the decrypted payload, and are set before dispatch so the receiver sees
                // them.
                message.setFromCountryCode(time);
                message.setName(innerCipherMessage.getSubject());
                message.setTs(innerCipherMessage.getServerTime());
                message.setAuthor(innerCipherMessage.getConversationId());
                MessageDispatch.dispatchMsg(message, handler);
            });
        }
    }

    /**
     * Builds the chat identity from the message tag parsed as an int, the message type and the
     * receiver's username. It fetches the chat's group key and encrypts the protobuf form of the
     * message with it. A missing key raises IMCipherException instead of returning null.
     */
    public CipherMessage encryptMessage(SNSMessageBase message, ModuleHandler handler) throws IMCipherException {
        ChatKeyInfo groupKeyId = new ChatKeyInfo(ParseUtil.parseInt(message.getTag()), message.getType(), JIDUtils.getUsername(message.getReceiverId()));
        groupKeyId.setMsgId(message.getSummary());
        LogX.debug("CipherManager", "getEncryptMessage groupKeyCache chatId: " + groupKeyId);
        LogX.info("CipherManager", "getEncryptMessage groupKeyCache");
        // The analytics event is prepared on the caller's thread and reported through the
        // analytics executor.
        HashMap event = new HashMap();
        event.put("interface", "getEncryptMessage");
        event.put("custom", StringUtils2.format("try to encrypt message:%s", message.getMessageType()));
        ImThreadExecutor.getInstance().executeAnalytics(() -> HianalyticsHelper.getInstance().reportLogInfo(event));
        DelayThresholdInfo groupkey = GroupKeyManager.getInstance().getGroupKey(handler.getUserAccount(), groupKeyId, handler);
        if (groupkey == null) {
            LogX.error("CipherManager", "Fail to find the groupKey");
            throw new IMCipherException("Fail to find the groupKey");
        }
        LogX.debugFormat("CipherManager", "groupKeyCache:%s", JsonUtil.toJson(groupkey));
        // The encrypted data and its iv are each Base64-encoded into cipher fields of the returned
        // message. The thumbnail URL is set to "e2e" and the key's delta time is stored as a
        // decimal string in the cipher text.
        CryptoData entity = KeyIndexManager.getInstance().encryptMsg(groupkey.getServiceName(), CipherMsgUtils.getProtoBufBytes(message, handler), groupKeyId.getContentHash(), handler);
        CipherMessage cipherMessage = new CipherMessage(message);
        cipherMessage.setThumbnailUrl("e2e");
        cipherMessage.setCipherIv(Base64Util.encodeBase64(entity.data));
        cipherMessage.setCipherText(String.valueOf(groupkey.getDeltaTime()));
        cipherMessage.setCipherKeyId(Base64Util.encodeBase64(entity.iv));
        return cipherMessage;
    }

    /**
     * Convenience form that passes no key, so decryptMessageWithKey has to look the key up itself.
     */
    public SnsMessage decryptMessage(MessageContext message, ModuleHandler handler) {
        return decryptMessageWithKey(null, message, handler);
    }

    /**
     * Returns the decrypted message, or null on a missing handler, empty cipher text, no
     * resolvable key, or any exception during decryption. Callers therefore treat null as "cannot
     * decrypt now". When groupkeyCacheParam is non-null, no key lookup is done.
     */
    public SnsMessage decryptMessageWithKey(DelayThresholdInfo groupkeyCacheParam, MessageContext message, ModuleHandler handler) {
        DelayThresholdInfo groupkeyCache = groupkeyCacheParam;
        if (handler == null) {
            LogX.errorFormat("CipherManager", "unknown handler , serviceId is %s", message.getServiceId());
            return null;
        }
        LogX.infoFormat("CipherManager", "Try to getDecryptMessage %s", message.getMsgId());
        HashMap event = new HashMap();
        event.put("interface", "getDecryptMessage");
        event.put("custom", "try to decrypt message");
        ImThreadExecutor.getInstance().executeAnalytics(() -> HianalyticsHelper.getInstance().reportLogInfo(event));
        if (TextUtils.isEmpty(message.getCipherText())) {
            LogX.warnFormat("CipherManager", "cipher content is empty, no need to decrypt %s", message.getMsgId());
            return null;
        }
        // A missing sender country code is derived from the author and written back into the
        // message context, so the caller's object is changed as a side effect.
        if (TextUtils.isEmpty(message.getFromCountryCode())) {
            message.setFromCountryCode(CountryCodeUtils.getCountryCode(message.getAuthor()));
        }
        // Type.valueOf throws IllegalArgumentException for an unknown type name. This happens
        // before the try blocks, so it reaches the caller instead of turning into a null result.
        ChatKeyInfo groupKeyCache = new ChatKeyInfo(ParseUtil.parseInt(message.getServiceId()), Type.valueOf(message.getType2()), JIDUtils.getUsername(message.getTo()));
        groupKeyCache.setMsgId(message.getToCountryCode());
        LogX.info("CipherManager", "getDecryptMessage groupKeyCache");
        LogX.debugFormat("CipherManager", "getDecryptMessage groupKeyCache chatId:%s", groupKeyCache);
        // The key is looked up only when none was supplied. Its version comes from parsing the
        // message version, and a lookup failure is swallowed so the null check below handles it.
        if (groupkeyCache == null) {
            try {
                groupkeyCache = GroupKeyManager.getInstance().queryDecryptKey(message, handler.getUserAccount(), groupKeyCache, DigestCalculator.parseVersion(message.getVersion()), handler);
                LogX.infoFormat("CipherManager", "getDecryptMessage groupKeyCache success, msgId:%s, version:%s", message.getMsgId(), message.getVersion());
                LogX.debugFormat("CipherManager", "groupKeyCache:%s", JsonUtil.toJson(groupkeyCache));
            } catch (IMCipherException e) {
                LogX.errorFormat("CipherManager", "Cannot get the groupKey, msgId:%s, version:%s", message.getMsgId(), message.getVersion());
                LogX.debugFormat("CipherManager", "Cannot get the groupKey %s", e.getMessage());
            }
        }
        if (groupkeyCache == null) {
            LogX.errorFormat("CipherManager", "decrypt message fail! Cannot get the groupKey, msgId:%s, version:%s", message.getMsgId(), message.getVersion());
            return null;
        }
        // Both cipher text and iv arrive Base64-encoded in the message and are decoded into a
        // CryptoData before decryption.
        CryptoData entity = new CryptoData();
        entity.data = Base64Util.decodeBase64(message.getCipherText());
        entity.iv = Base64Util.decodeBase64(message.getCipherIv());
        try {
            return CipherMsgUtils.getAdapterByBytes(message, KeyIndexManager.getInstance().decryptMsg(groupkeyCache.getServiceName(), entity, groupKeyCache.getContentHash(), handler));
        } catch (IMCipherException e2) {
            LogX.errorFormat("CipherManager", "decrypt message failed id:%s,%s", message.getMsgId(), groupKeyCache.getContentHash());
            LogX.debugFormat("CipherManager", "decrypt message failed %s", e2.getMessage());
            return null;
        } catch (Exception e3) {
            LogX.errorFormat("CipherManager", "decrypt meet exception msgId:%s, error:%s", message.getMsgId(), e3.getClass().getSimpleName());
            LogX.warnFormat("CipherManager", "decrypt meet exception", e3);
            return null;
        }
    }

    /**
     * Makes up to 3 attempts and stops early once a response has result code "0" or "2000". The
     * last response is returned even when every attempt failed, and it may be null.
     */
    public GetUserPubKeyListResponse fetchUserPubKeyList(ChatKeyInfo cipherIdentify, ModuleHandler handler) {
        LogX.info("CipherManager", "Try to getUserPubKeyList");
        LogX.debugFormat("CipherManager", "pubKeyList for chatId:%s", cipherIdentify);
        GetUserPubKeyListResponse pubKeyListRsp = null;
        for (int i = 0; i < 3; i++) {
            pubKeyListRsp = ChatKeyManager.getInstance().getUserPubKeyList(cipherIdentify, handler);
            if (pubKeyListRsp != null && (TextUtils.equals(pubKeyListRsp.getResultCode(), "0") || TextUtils.equals(pubKeyListRsp.getResultCode(), "2000"))) {
                break;
            }
            LogX.warnFormat("CipherManager", "getUserPubKeyList fail, retry %d/%d", Integer.valueOf(i + 1), 3);
        }
        LogX.debugFormat("CipherManager", "pubKeyListRsp:%s", JsonUtil.toJson(pubKeyListRsp));
        // Only a successful response updates the chat's cipher status: 2002 when its cipher is
        // "e2e", otherwise 2001. initConversation later reports true only for 2002.
        if (pubKeyListRsp != null && (TextUtils.equals("0", pubKeyListRsp.getResultCode()) || TextUtils.equals("2000", pubKeyListRsp.getResultCode()))) {
            GroupKeyManager.getInstance().updateCipherStatus(cipherIdentify, "e2e".equals(pubKeyListRsp.getCipher()) ? 2002 : 2001, handler);
        }
        return pubKeyListRsp;
    }

    /**
     * Always fetches a fresh public key list, because no response is passed in.
     */
    public DelayThresholdInfo getGroupKey(ChatKeyInfo cipherIdentify, ModuleHandler handler) throws IMCipherException {
        return createGroupKey(cipherIdentify, handler, null);
    }

    /**
     * Creates a new group key for the chat, uploads its wrapped form and saves it locally. It
     * returns the saved key or throws IMCipherException at the first failed step.
     */
    public DelayThresholdInfo createGroupKey(ChatKeyInfo cipherIdentify, ModuleHandler handler, GetUserPubKeyListResponse pubKeyRsp) throws IMCipherException {
        GetUserPubKeyListResponse pubKeyRsp2;
        // A given response is reused only with result code "0"; a "2000" response, though accepted
        // by fetchUserPubKeyList, leads to a new fetch here.
        if (pubKeyRsp != null && TextUtils.equals(pubKeyRsp.getResultCode(), "0")) {
            LogX.info("CipherManager", "Try to createGroupKey use exist publickey list");
            pubKeyRsp2 = pubKeyRsp;
        } else {
            LogX.info("CipherManager", "Try to createGroupKey");
            pubKeyRsp2 = fetchUserPubKeyList(cipherIdentify, handler);
        }
        // A public key list of two or fewer characters counts as empty, and the response is
        // attached to the thrown exception so callers can inspect it.
        if (pubKeyRsp2 == null || pubKeyRsp2.getPublicKeyList() == null || pubKeyRsp2.getPublicKeyList().length() <= 2) {
            LogX.error("CipherManager", "getUserPubKeyList from CKM is empty");
            throw new IMCipherException("getUserPubKeyList fail!", pubKeyRsp2);
        }
        try {
            // The local group key and the wrapped keys for the members are generated together, and
            // both must exist before anything is uploaded.
            GenerateGroupKeyRsp generateGroupKeyResult = KeyIndexManager.getInstance().generateGroupKey("IM", pubKeyRsp2.getPublicKeyList(), cipherIdentify.getContentHash(), handler);
            if (TextUtils.isEmpty(generateGroupKeyResult.getLocalGroupKey())) {
                LogX.error("CipherManager", "generateGroupKey by using KeyIndexSDK is empty");
                throw new IMCipherException("generateGroupKey fail!");
            }
            // The wrapped keys are uploaded as JSON, and only result code "0" counts as success.
            // The local key is saved only after this succeeds, so a failed upload leaves no saved
            // key behind.
            CreateChatKeyResponse createChatKeyRsp = ChatKeyManager.getInstance().createChatKey(cipherIdentify, JsonUtil.toJson(generateGroupKeyResult.getWrappedGroupKeys()), null, null, handler);
            LogX.info("TAG", "createGroupKey createChatKey");
            LogX.debugFormat("CipherManager", "createChatKey rsp:%s", JsonUtil.toJson(createChatKeyRsp));
            if (createChatKeyRsp == null || !"0".equals(createChatKeyRsp.getResultCode())) {
                LogX.error("CipherManager", "upload createChatKey to CKM fail");
                throw new IMCipherException("createChatKey fail!", createChatKeyRsp);
            }
            // The saved key uses the key version, TTL and create time returned by the upload, plus
            // the account's country code.
            DelayThresholdInfo groupKey = GroupKeyManager.getInstance().saveGroupKey(handler.getUserAccount(), generateGroupKeyResult.getLocalGroupKey(), cipherIdentify, createChatKeyRsp.getKeyVersion().longValue(), true, createChatKeyRsp.getTtl().intValue(), createChatKeyRsp.getCreateTime(), handler.getAccountCountryCode());
            // Once the key exists, the chat's pending marker is cleared under the singleton lock.
            getInstance().removePending(cipherIdentify.getContent(), cipherIdentify.getCategory());
            return groupKey;
        } catch (IMCipherException e) {
            LogX.error("CipherManager", "createGroupKey fail!");
            LogX.debugFormat("CipherManager", "createGroupKey fail! %s", e.getMessage());
            throw e;
        }
    }

    /**
     * Decrypts one chunk. The whole stream is read into cipherIv and the stream is closed, and the
     * file key, iv and crypto version are taken from the file message fields. A null handler
     * returns null.
     */
    private InputStream decryptFile(ModuleHandler handler, SNSMessageBase messageBase, InputStream ins) throws IMCipherException {
        LogX.info("CipherManager", "Try to decryptFile");
        byte[] cipherKeyId = null;
        if (handler == null) {
            LogX.errorFormat("CipherManager", "unknown handler , serviceId is %s", messageBase.getTag());
            return null;
        }
        byte[] cipherIv = readStreamBytes(ins);
        String fileKeyId = "";
        String fileKey = "";
        String fileMeta = "";
        // For a message that is not an SNSFileMessage, all three values stay empty strings and
        // cipherKeyId stays null.
        if (messageBase instanceof SNSFileMessage) {
            SNSFileMessage fileMessage = (SNSFileMessage) messageBase;
            fileKey = fileMessage.getMediaType();
            fileKeyId = fileMessage.getThumbnailMd5();
            fileMeta = fileMessage.getThumbnailUrl2();
        }
        if (!TextUtils.isEmpty(fileKeyId)) {
            cipherKeyId = Base64Util.decodeBase64(fileKeyId);
        }
        LogX.info("CipherManager", "decryptFile msgID = " + messageBase.getMessageType());
        LogX.debug("CipherManager", "msgID = " + messageBase.getMessageType() + "  iv = " + fileKeyId + "  cryptoVersion = " + fileMeta);
        try {
            // The iv stored during encryption (thumbnail MD5 field) and the crypto version
            // (thumbnail URL 2 field) must match what encryptFile wrote, or decryption fails.
            CryptoData fileAesCipher = KeyIndexManager.getInstance().decryptData(fileMeta, SafeBase64.decode(fileKey, 0), cipherKeyId, cipherIv, CipherMsgUtils.newMessageId(messageBase.hashCode()), handler);
            return new ByteArrayInputStream(fileAesCipher.data);
        } catch (IMCipherException e) {
            LogX.error("CipherManager", "decryptFile file failed");
            throw e;
        }
    }

    /**
     * Encrypts one chunk with a key derived from the chat's group key. It returns null when the
     * device id is empty or no group key exists, and throws IMCipherException if encryption fails.
     */
    private InputStream encryptFile(ModuleHandler handler, SNSMessageBase messageBase, InputStream ins) throws IMCipherException {
        LogX.info("CipherManager", "Try to encryptFile");
        // The input stream is fully read and closed here, before any checks, so an early null
        // return still consumes it.
        byte[] plain = readStreamBytes(ins);
        String fileKey = "";
        String fileKeyId = "";
        if (messageBase instanceof SNSFileMessage) {
            SNSFileMessage fileMessage = (SNSFileMessage) messageBase;
            fileKey = fileMessage.getMediaType();
            fileKeyId = fileMessage.getThumbnailMd5();
        }
        byte[] cipherKeyId = null;
        if (!TextUtils.isEmpty(fileKeyId)) {
            cipherKeyId = Base64Util.decodeBase64(fileKeyId);
        }
        String serviceId = handler.getDeviceId();
        if (TextUtils.isEmpty(serviceId)) {
            LogX.errorFormat("CipherManager", "ServiceId for %s is empty, module may not subscribe", handler.getUserId());
            return null;
        }
        // The chat identity uses the handler's device id parsed as an int, in place of the message
        // tag used by encryptMessage.
        ChatKeyInfo groupKeyId = new ChatKeyInfo(ParseUtil.parseInt(serviceId), messageBase.getType(), JIDUtils.getUsername(messageBase.getReceiverId()));
        LogX.debugFormat("CipherManager", "groupKeyCache chatId:%s", groupKeyId);
        DelayThresholdInfo groupKey = GroupKeyManager.getInstance().getGroupKey(handler.getUserAccount(), groupKeyId, handler);
        LogX.debugFormat("CipherManager", "groupKeyCache:%s", JsonUtil.toJson(groupKey));
        if (groupKey == null) {
            LogX.error("CipherManager", "Fail to find the groupKey encryptFile failed");
            return null;
        }
        try {
            String cryptoVersion = KeyIndexManager.getInstance().getCryptoVersion(groupKey.getServiceName(), handler);
            CryptoData fileAesCipher = KeyIndexManager.getInstance().encryptData(cryptoVersion, SafeBase64.decode(fileKey, 0), cipherKeyId, plain, groupKeyId.getContentHash(), handler);
            // The new iv and crypto version are written back into the file message. In the chunk
            // loop of transformFile, the next chunk therefore reads the iv stored by the previous
            // chunk as its cipherKeyId.
            if (messageBase instanceof SNSFileMessage) {
                ((SNSFileMessage) messageBase).setThumbnailMd5(Base64Util.encodeBase64(fileAesCipher.iv));
                ((SNSFileMessage) messageBase).setThumbnailUrl2(cryptoVersion);
            }
            LogX.info("CipherManager", "encryptFile msgId = " + messageBase.getMessageType());
            LogX.debug("CipherManager", "encryptFile msgID = " + messageBase.getMessageType() + "  iv = " + Base64Util.encodeBase64(fileAesCipher.iv) + "  cryptoVersion = " + cryptoVersion);
            return new ByteArrayInputStream(fileAesCipher.data);
        } catch (IMCipherException e) {
            LogX.warnFormat("CipherManager", "encrypt file failed", e);
            throw e;
        }
    }

    /**
     * Fetches the chat's public keys, gets or creates its group key, then schedules a re-decrypt
     * of stored messages. It returns true only when the chat's cipher status is 2002 (end-to-end),
     * and false on any failed step.
     */
    public boolean initConversation(ModuleHandler handler, String contacts, String sender, String self) throws IMCipherException {
        boolean z = false;
        if (handler == null) {
            return false;
        }
        String serviceId = handler.getDeviceId();
        if (TextUtils.isEmpty(serviceId)) {
            LogX.errorFormat("CipherManager", "ServiceId for %s is empty, module may not subscribe", handler.getUserId());
            return false;
        }
        // The chat identity takes the device id, contacts and sender, and self is stored as its
        // message id.
        ChatKeyInfo cipherIdentify = new ChatKeyInfo(serviceId, contacts, sender);
        cipherIdentify.setMsgId(self);
        PubKeyListResult pubkeyResult = IMCenter.getInstance().getPublicKeys(cipherIdentify, handler);
        if (!pubkeyResult.isSuccess()) {
            return false;
        }
        // The public key response from the fetch above is passed on, so key creation can reuse it
        // instead of fetching again.
        DelayThresholdInfo groupkey = GroupKeyManager.getInstance().getOrCreateGroupKey(handler.getUserAccount(), cipherIdentify, handler, pubkeyResult.getResponse());
        if (groupkey == null) {
            LogX.error("CipherManager", "init conversation failed, unable to create chatkey");
            return false;
        }
        // The task's name is the account country code, which ChatKeyRunnable converts back into
        // the time argument of decryptAgain.
        ImThreadExecutor.getInstance().executeCipher(new ChatKeyRunnable(handler.getAccountCountryCode(), cipherIdentify, handler));
        if (GroupKeyManager.getInstance().getCipherStatus(cipherIdentify, handler) == 2002) {
            z = true;
        }
        return z;
    }

    /**
     * Drains the stream into a byte array using available() as the read size. A null stream, such
     * as a failed encryptFile result, gives an empty array.
     */
    private byte[] readAllBytes(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            LogX.error("CipherManager", "encryptFile or decryptFile InputStream IOException");
            return new byte[0];
        }
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[inputStream.available()];
        while (true) {
            int rc = inputStream.read(buff, 0, inputStream.available());
            if (rc != -1) {
                swapStream.write(buff, 0, rc);
            } else {
                return swapStream.toByteArray();
            }
        }
    }

    /**
     * Performs a single read of available() bytes, so the result holds only what the stream
     * reports as ready. An empty stream gives a zero-length array. The stream is always closed.
     */
    private byte[] readStreamBytes(InputStream stream) throws IMCipherException {
        try {
            byte[] input = new byte[stream.available()];
            if (stream.read(input) == -1) {
                LogX.debug("CipherManager", "input stream read finish");
            }
            return input;
        } catch (IOException e) {
            LogX.error("CipherManager", "InputStream IOException");
            throw new IMCipherException("InputStream read fail", e);
        } finally {
            IOUtil.closeSecure(stream);
        }
    }

    /**
     * Encrypts or decrypts a file stream. Streams larger than the chunk size are processed chunk
     * by chunk and the results are joined; smaller streams go through a single call. The input
     * stream is closed in every case.
     */
    public InputStream transformFile(ModuleHandler handler, SNSMessageBase messageBase, InputStream ins, boolean isEncrypt) throws IMCipherException {
        InputStream decryptFile;
        InputStream processed;
        // Large files are processed in chunks; encrypted chunks are 16 bytes longer than plain ones
        int buffsize = 5242880;
        if (!isEncrypt) {
            buffsize = 5242896;
        }
        try {
            LogX.warn("CipherManager", "msgID = " + messageBase.getMessageType() + "  fileLength = " + ins.available());
            // Example: a 12 MiB plain stream is processed as 5 MiB, 5 MiB and then 2 MiB. After
            // the second chunk only 2 MiB remain, so the buffer is shrunk to that size.
            if (ins.available() > buffsize) {
                byte[] buff = new byte[buffsize];
                byte[] bytes = new byte[0];
                int len;
                while ((len = ins.read(buff)) != -1) {
                    // Short reads are topped up until the buffer is full or the stream ends, so
                    // each chunk has the exact size the other side expects.
                    while (len < buff.length) {
                        int more = ins.read(buff, len, buff.length - len);
                        if (more == -1) {
                            break;
                        }
                        len += more;
                    }
                    InputStream read = new ByteArrayInputStream(buff, 0, len);
                    if (isEncrypt) {
                        processed = encryptFile(handler, messageBase, read);
                    } else {
                        processed = decryptFile(handler, messageBase, read);
                    }
                    // A chunk whose result is null or empty gives an empty array, which
                    // concatBytes turns into an empty total that replaces the bytes gathered so
                    // far.
                    bytes = concatBytes(bytes, readAllBytes(processed));
                    // The buffer is resized only when data remains. At end of stream it keeps its
                    // old size and the next read returns -1.
                    if (ins.available() <= buffsize) {
                        if (ins.available() > 0) {
                            buff = new byte[ins.available()];
                        }
                    } else {
                        buff = new byte[buffsize];
                    }
                }
                // An empty joined result is reported as an error instead of being returned as an
                // empty stream.
                if (bytes.length == 0) {
                    LogX.error("CipherManager", "resultByte is null");
                    throw new IMCipherException("resultByte is null");
                }
                decryptFile = new ByteArrayInputStream(bytes);
            } else if (isEncrypt) {
                decryptFile = encryptFile(handler, messageBase, ins);
            } else {
                decryptFile = decryptFile(handler, messageBase, ins);
            }
            return decryptFile;
        } catch (IOException e) {
            LogX.error("CipherManager", "InputStream IOException");
            throw new IMCipherException("InputStream read fail", e);
        } finally {
            IOUtil.closeSecure(ins);
        }
    }

    /**
     * These three methods share one lock (the singleton), so checks and updates on the static set
     * don't interleave. android.util.Pair compares both elements, so ("a", 1) and ("a", 2) are
     * different entries.
     */
    public synchronized boolean removePending(String localInfo, int category) {
        return pendingChats.remove(new Pair(localInfo, Integer.valueOf(category)));
    }

    public synchronized boolean isPending(String cipherInfo, int category) {
        return pendingChats.contains(new Pair(cipherInfo, Integer.valueOf(category)));
    }

    /**
     * Adding a pair that is already present has no effect, so one removePending clears it.
     */
    public synchronized void addPending(String localInfo, int category) {
        pendingChats.add(new Pair(localInfo, Integer.valueOf(category)));
    }

    private static class SingletonHolder {
        static final CipherManager INSTANCE = new CipherManager();

        private SingletonHolder() {
        }
    }

    private static Set<Pair<String, Integer>> pendingChats = new HashSet();

    public static class ChatKeyRunnable extends NamedRunnable2 {
        private ChatKeyInfo chatInfo;
        private ModuleHandler serviceHandler;

        public ChatKeyRunnable(String name, ChatKeyInfo cipherIdentify, ModuleHandler handler) {
            super(name);
            this.chatInfo = cipherIdentify;
            this.serviceHandler = handler;
        }

        /**
         * Runs decryptAgain for the stored chat with no target version, passing the country code
         * derived from the task name as the time argument.
         */
        @Override
        public void run() {
            LogX.warnFormat("CipherManager", "InnerIMRunnable--------tid:%s", Long.valueOf(Thread.currentThread().getId()));
            CipherManager.getInstance().decryptAgain(this.chatInfo, null, CountryCodeUtils.getCountryCode(getName()), this.serviceHandler);
        }
    }
}
