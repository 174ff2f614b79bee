/*
 * Declares the operations of the service that IMServiceBuilder.build returns: sending and querying
 * messages, login, device subscription and stream encryption. Methods marked Deprecated are still
 * abstract, so every implementation must still provide them. Cipher-related calls report failure
 * through IMCipherException, whose result code callers can read with getResultCode.
 */
package com.huawei.hms.imsnssdk.api;

import com.huawei.hms.imsnssdk.api.message.CovSyncCallback;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.ActionInfo;
import com.huawei.hms.imsnssdk.api.message.base.ConversationMsgRequest;
import com.huawei.hms.imsnssdk.api.message.base.MessageCounter;
import com.huawei.hms.imsnssdk.api.message.base.MessageSendInfo;
import com.huawei.hms.imsnssdk.api.message.base.QueryResult;
import com.huawei.hms.imsnssdk.api.message.base.ReadMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public interface IMService {

    void sendMessage(SNSMessageBase message);

    long getTimestamp(boolean isEai);

    /**
     * This is the only login method that declares IMCipherException; login(AccountInfo) returns a
     * boolean and declares no checked exception.
     */
    boolean loginAsync(String chatType, long groupId, String countryCode) throws IMCipherException;

    /**
     * Both stream methods take the message alongside the stream and can throw IMCipherException,
     * whose result code tells callers why.
     */
    InputStream encryptStream(SNSMessageBase message, InputStream inputStream) throws IMCipherException;

    InputStream decryptStream(SNSMessageBase message, InputStream inputStream) throws IMCipherException;

    boolean setDebug(boolean debug);

    boolean login(AccountInfo accountInfo);

    boolean queryConversationMsgs(ActionInfo actionInfo, CovSyncCallback covSyncCallback);

    String getUserId();

    void setUserId(String userId);

    Set<SubDeviceCategory> getSubDevices();

    boolean isLoggedIn(String userId);

    void notifyEvent(String event);

    void removeDevice(String deviceId);

    boolean deleteMessages(List<String> messages);

    QueryResult queryMessages(MessageSendInfo request);

    boolean subscribeDevices(List<ReadMessage> devices);

    @Deprecated
    boolean subscribeCategories(Set<SubDeviceCategory> categorySet);

    @Deprecated
    int countMessages(List<String> messages);

    @Deprecated
    void clearCache();

    @Deprecated
    void setTimeout(long timeout);

    @Deprecated
    int addMembers(String groupId, ArrayList<Long> members);

    @Deprecated
    boolean removeMember(String groupId, String userId);

    @Deprecated
    boolean isMember(String userId);

    @Deprecated
    void logout();

    @Deprecated
    boolean syncData(ConversationMsgRequest request, CovSyncCallback covSyncCallback);

    @Deprecated
    int queryStatus(long id);

    @Deprecated
    MessageCounter getConfig();

    @Deprecated
    int setAccountField(String countryCode, String languageCode);

    @Deprecated
    int getStatusCode(long statusCode);

    /**
     * Interface fields are implicitly public static final, so initialize() runs once when the
     * interface is initialized, and the value is always true.
     */
    boolean INITIALIZED = initialize();

    /**
     * Always returns true; being static, it cannot be overridden by implementations.
     */
    static boolean initialize() {
        new AtomicInteger(0);
        return true;
    }
}
