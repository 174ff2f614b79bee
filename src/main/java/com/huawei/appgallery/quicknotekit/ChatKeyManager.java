/*
 * A singleton that builds request records for chat-key operations from a ChatKeyInfo and sends
 * them through one shared ChatKeyRequestClient. The operations are create, delete, get and
 * fetching users' public keys. Each public method wraps its private worker in a CallableRequest
 * and passes it to RequestExecutor.execute together with the context. Every record carries the
 * type and category, the peer parsed from the content by JIDUtils.parseId, and the content hash as
 * key name. Fetching public keys loops over server batches, merging per-region progress and
 * joining the key lists. A worker returns null when the request client is null.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.CreateChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.CreateKeyRecord;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DeleteChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetUserPubKeyListResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.KeyRotationRecord;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.KeyVersionRecord;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.RegionInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.RegionResultModel;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.UserPubKeyBatch;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatKeyManager {
    /**
     * Volatile so that, under double-checked locking, another thread never sees a reference to an
     * instance that is only partly built.
     */
    private static volatile ChatKeyManager instance = null;
    private ChatKeyRequestClient ckmRequest = new ChatKeyRequestClient();

    private ChatKeyManager() {
    }

    /**
     * Lazy double-checked initialisation: the lock is taken only while the instance is still null,
     * and the second check stops two racing threads from both creating one.
     */
    public static ChatKeyManager getInstance() {
        if (instance == null) {
            synchronized (ChatKeyManager.class) {
                if (instance == null) {
                    instance = new ChatKeyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Updates the index of the entry whose region id matches the result. If no entry matches, it
     * appends a new entry, unless the index is -1. For example, with list [{A,3}]: result {A,-1}
     * sets A to -1, {B,5} appends B, and {B,-1} leaves the list unchanged.
     */
    private void mergeRegionResult(List<RegionInfo> list, RegionResultModel regionResultModel) {
        boolean found;
        Iterator<RegionInfo> iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found = false;
                break;
            }
            RegionInfo next = iterator.next();
            if (next.getRegionId().equals(regionResultModel.getRegionId())) {
                found = true;
                next.setIndex(regionResultModel.getIndex());
                break;
            }
        }
        if (found || -1 == regionResultModel.getIndex()) {
            return;
        }
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.setIndex(regionResultModel.getIndex());
        regionInfo.setRegionId(regionResultModel.getRegionId());
        list.add(regionInfo);
    }

    /**
     * Optional fields are set only when given: peerId and cipher when non-empty, keyVersion when
     * non-null. The peer is parsed from the content.
     */
    private CreateChatKeyResponse createChatKeyInternal(ChatKeyInfo chatKeyInfo, String chatKey, String peerId,
                                                        Long keyVersion, String cipher, ModuleHandler context) {
        if (this.ckmRequest != null) {
            LogX.info("CkmManager", "createChatKey for CKM");
            CreateKeyRecord createKeyRecord = new CreateKeyRecord();
            createKeyRecord.setChatKey(chatKey);
            createKeyRecord.setType(chatKeyInfo.getType());
            createKeyRecord.setPeer(JIDUtils.parseId(chatKeyInfo.getContent()));
            createKeyRecord.setCategory(chatKeyInfo.getCategory());
            createKeyRecord.setKeyName(chatKeyInfo.getContentHash());
            if (!StringUtils2.isEmpty(peerId)) {
                createKeyRecord.setPeerId(peerId);
            }
            if (keyVersion != null) {
                createKeyRecord.setKeyVersion(keyVersion);
            }
            if (!StringUtils2.isEmpty(cipher)) {
                createKeyRecord.setCipher(cipher);
            }
            return this.ckmRequest.createChatKey(createKeyRecord, context);
        }
        LogX.info("CkmManager", "ckmRequest is null");
        return null;
    }

    /**
     * Requests batches until the response is null, or until the server returns no batch index and
     * every region result reports -1. The last response is returned with its cipher and key list
     * replaced by the values gathered over all batches. The method returns null only when the
     * first request gets no response.
     */
    private GetUserPubKeyListResponse getUserPubKeyListInternal(ChatKeyInfo chatKeyInfo, String[] keyVersions,
                                                                String batchTranId, ModuleHandler context) {
        if (this.ckmRequest != null) {
            LogX.info("CkmManager", "getUserPubKeyList from CKM");
            GetUserPubKeyListResponse getUserPubKeyListResponse = null;
            StringBuilder publicKeys = new StringBuilder();
            ArrayList<RegionInfo> regionInfos = new ArrayList<>();
            // Stays empty unless some batch reports "e2e"; once that is recorded, later batches do
            // not clear it.
            String cipher = "";
            Integer batchIdx = null;
            while (true) {
                UserPubKeyBatch userPubKeyBatch = new UserPubKeyBatch();
                userPubKeyBatch.setType(chatKeyInfo.getType());
                userPubKeyBatch.setPeer(JIDUtils.parseId(chatKeyInfo.getContent()));
                userPubKeyBatch.setCategory(chatKeyInfo.getCategory());
                userPubKeyBatch.setKeyName(chatKeyInfo.getContentHash());
                // The same accumulated list is passed on each batch, and mergeRegionResult updates
                // it after every response, so the next request carries the progress so far.
                userPubKeyBatch.setRegionResults(regionInfos);
                if (!TextUtils.isEmpty(batchTranId)) {
                    userPubKeyBatch.setBatchTranId(batchTranId);
                }
                if (batchIdx != null) {
                    userPubKeyBatch.setBatchIdx(batchIdx);
                }
                if (keyVersions != null && keyVersions.length > 0) {
                    userPubKeyBatch.setKeyVersions(JIDUtils.parseIds(keyVersions));
                }
                // Only for single chats with a message id: that id is sent as the one failed uid.
                if (Type.chat == chatKeyInfo.getType() && !TextUtils.isEmpty(chatKeyInfo.getMsgId())) {
                    userPubKeyBatch.setFailedUids(new String[]{chatKeyInfo.getMsgId()});
                }
                GetUserPubKeyListResponse userPubKeyList = this.ckmRequest.getUserPubKeyList(userPubKeyBatch, context);
                if (userPubKeyList == null) {
                    LogX.warn("CkmManager", "getPublicKeyList response null, end the loop");
                    break;
                }
                if (TextUtils.equals(userPubKeyList.getCipher(), "e2e")) {
                    cipher = userPubKeyList.getCipher();
                }
                LogX.infoFormat("CkmManager", "getPublicKeyList x-traceid is %s, response code %s", userPubKeyBatch.getKeyName(),
                       userPubKeyList.getResultCode());
                // Later batches are joined into one list: the closing character becomes a comma
                // and the opening character of the new part is dropped.
                String publicKeyList;
                if (!TextUtils.isEmpty(publicKeys.toString())) {
                    // For example, "[a,b]" followed by "[c]" becomes "[a,b," plus "c]", giving
                    // "[a,b,c]".
                    publicKeys.replace(publicKeys.length() - 1, publicKeys.length(), ",");
                    publicKeyList = SafeString.substring(userPubKeyList.getPublicKeyList(), 1);
                } else {
                    publicKeyList = userPubKeyList.getPublicKeyList();
                }
                publicKeys.append(publicKeyList);
                Iterator<RegionResultModel> iterator = userPubKeyList.getRegionResultList().iterator();
                // Starts true, so a response with no region results counts as finished; any index
                // other than -1 means that region still has keys pending.
                boolean finished = true;
                while (iterator.hasNext()) {
                    RegionResultModel next = iterator.next();
                    mergeRegionResult(regionInfos, next);
                    if (next.getIndex() != -1) {
                        LogX.warn("CkmManager", "getPublicKeyList is not finished");
                        finished = false;
                    }
                }
                batchIdx = userPubKeyList.getBatchIdx();
                getUserPubKeyListResponse = userPubKeyList;
                // Another round is needed if the server returned a batch index to continue from,
                // or if any region is unfinished.
                if (batchIdx == null && finished) {
                    break;
                }
            }
            if (getUserPubKeyListResponse != null) {
                getUserPubKeyListResponse.setCipher(cipher);
                getUserPubKeyListResponse.setPublicKeyList(publicKeys.toString());
                LogX.warnFormat("CkmManager", "getPublicKeyList : %s", publicKeys.toString());
                return getUserPubKeyListResponse;
            }
        }
        LogX.info("CkmManager", "ckmRequest is null");
        return null;
    }

    /**
     * Sends a key-version record that names which version of the chat's key to delete.
     */
    private DeleteChatKeyResponse deleteChatKeyInternal(ChatKeyInfo chatKeyInfo, Long keyVersion,
                                                        ModuleHandler context) {
        if (this.ckmRequest != null) {
            LogX.info("CkmManager", "deleteChatKey for CKM");
            KeyVersionRecord keyVersionRecord = new KeyVersionRecord();
            keyVersionRecord.setType(chatKeyInfo.getType());
            keyVersionRecord.setPeer(JIDUtils.parseId(chatKeyInfo.getContent()));
            keyVersionRecord.setKeyVersion(keyVersion);
            keyVersionRecord.setKeyName(chatKeyInfo.getContentHash());
            keyVersionRecord.setCategory(chatKeyInfo.getCategory());
            return this.ckmRequest.deleteChatKey(keyVersionRecord, context);
        }
        LogX.info("CkmManager", "ckmRequest is null");
        return null;
    }

    /**
     * Builds a key-rotation record, using the message id as tag and the key index manager's LPK
     * public key as key tran id.
     */
    private GetChatKeyResponse getChatKeyInternal(ChatKeyInfo chatKeyInfo, Long lastUsedTime, ModuleHandler context) {
        if (this.ckmRequest != null) {
            LogX.info("CkmManager", "getChatKey from CKM");
            KeyRotationRecord keyRotationRecord = new KeyRotationRecord();
            keyRotationRecord.setCategory(chatKeyInfo.getCategory());
            keyRotationRecord.setType(chatKeyInfo.getType());
            keyRotationRecord.setPeer(JIDUtils.parseId(chatKeyInfo.getContent()));
            keyRotationRecord.setKeyName(chatKeyInfo.getContentHash());
            keyRotationRecord.setTag(chatKeyInfo.getMsgId());
            try {
                keyRotationRecord.setKeyTranId(KeyIndexManager.getInstance().getLpkPublicKey(context));
            } catch (IMException e) {
                LogX.warn("CkmManager", "getLpkPublicKey fail when doGetChatKey");
            }
            // A given lastUsedTime is sent as the key version.
            if (lastUsedTime != null) {
                keyRotationRecord.setLastUsedTime(lastUsedTime);
            }
            keyRotationRecord.setKeyTtl(JIDUtils.parseId(context == null ? "" : context.getUserAccount()));
            return this.ckmRequest.getChatKey(keyRotationRecord, context);
        }
        LogX.info("CkmManager", "ckmRequest is null");
        return null;
    }

    /**
     * Passes a null cipher, so the record is sent without one.
     */
    public CreateChatKeyResponse createChatKey(ChatKeyInfo chatKeyInfo, String chatKey, String peerId, Long keyVersion,
                                               ModuleHandler context) {
        return RequestExecutor.execute((CallableRequest<CreateChatKeyResponse>) () -> createChatKeyInternal(chatKeyInfo, chatKey, peerId, keyVersion, null, context),
                              context);
    }


    public CreateChatKeyResponse createChatKey(ChatKeyInfo chatKeyInfo, String chatKey, String peerId, Long keyVersion,
                                               String cipher, ModuleHandler context) {
        return RequestExecutor.execute((CallableRequest<CreateChatKeyResponse>) () -> createChatKeyInternal(chatKeyInfo, chatKey, peerId, keyVersion, cipher, context),
                              context);
    }

    public DeleteChatKeyResponse deleteChatKey(ChatKeyInfo chatKeyInfo, Long keyVersion, ModuleHandler context) {
        return RequestExecutor.execute((CallableRequest<DeleteChatKeyResponse>) () -> deleteChatKeyInternal(chatKeyInfo, keyVersion, context),
                              context);
    }

    /**
     * Fetches every key version with no batch tran id, starting from the first batch.
     */
    public GetUserPubKeyListResponse getUserPubKeyList(ChatKeyInfo chatKeyInfo, ModuleHandler context) {
        return RequestExecutor.execute((CallableRequest<GetUserPubKeyListResponse>) () -> getUserPubKeyListInternal(chatKeyInfo, null, null, context),
                              context);
    }

    public GetUserPubKeyListResponse getUserPubKeyList(ChatKeyInfo chatKeyInfo, String[] keyVersions, String batchTranId,
                                                       ModuleHandler context) {
        return RequestExecutor.execute((CallableRequest<GetUserPubKeyListResponse>) () -> getUserPubKeyListInternal(chatKeyInfo, keyVersions, batchTranId, context),
                              context);
    }

    public GetChatKeyResponse getChatKey(ChatKeyInfo chatKeyInfo, Long lastUsedTime, ModuleHandler context) {
        return RequestExecutor.execute((CallableRequest<GetChatKeyResponse>) () ->
                                                              getChatKeyInternal(chatKeyInfo, lastUsedTime, context),
                              context);
    }
}
