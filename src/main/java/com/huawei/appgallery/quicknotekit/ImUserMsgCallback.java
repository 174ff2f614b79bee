/*
 * Relays message reports and incoming messages from the IM SDK to a listener registered on one
 * module's session. The session is looked up once from the ImModuleManager singleton in the
 * constructor, so that module must have a session by then. The isSingle flag, fixed at
 * construction, picks the listener for every dispatch: the session's receive listener when true,
 * its store listener otherwise. When that listener is absent the event is dropped and only logged.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.RemoteException;

import com.huawei.hms.im.api.internal.ImSession;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

public class ImUserMsgCallback implements MessageCallback {
    /**
     * Looked up once; if getSession returned null, every later dispatch and onReceive would throw
     * NullPointerException when dereferencing it.
     */
    private final ImSession imClient;
    private final boolean isSingle;
    private final String moduleName;

    public ImUserMsgCallback(String moduleName, boolean isSingle) {
        this.moduleName = moduleName;
        this.isSingle = isSingle;
        this.imClient = ImModuleManager.getInstance().getSession(moduleName);
    }

    /**
     * The listener is read afresh on each call, so one registered or replaced on the session after
     * construction is still picked up.
     */
    private void dispatchCallback(MessageReport report) {
        MessageCallback callback;
        boolean single = this.isSingle;
        if (single) {
            callback = this.imClient.getReceiveListener();
        } else {
            callback = this.imClient.getStoreListener();
        }
        // A missing listener is not treated as failure here: the report is dropped and logged at
        // info level, while dispatchReceive logs the same case as an error.
        if (callback != null) {
            callback.onCallback(report);
            StringBuilder sb = new StringBuilder();
            sb.append("ModuleName ");
            sb.append(this.moduleName);
            sb.append(" onCallback success, isSingle: ");
            sb.append(single);
            HwsnsLogger.info("IMUserMsgCallbackImpl", sb.toString());
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("ModuleName ");
        sb2.append(this.moduleName);
        sb2.append(" onCallback not register, isSingle: ");
        sb2.append(single);
        HwsnsLogger.info("IMUserMsgCallbackImpl", sb2.toString());
    }

    /**
     * Same listener choice as dispatchCallback, but the message goes to onReceive instead of
     * onCallback.
     */
    private void dispatchReceive(SNSMessageBase message) {
        MessageCallback callback;
        boolean single = this.isSingle;
        if (single) {
            callback = this.imClient.getReceiveListener();
        } else {
            callback = this.imClient.getStoreListener();
        }
        if (callback != null) {
            callback.onReceive(message);
            StringBuilder sb = new StringBuilder();
            sb.append("ModuleName ");
            sb.append(this.moduleName);
            sb.append(" onReceive success,isSingle: ");
            sb.append(single);
            HwsnsLogger.info("IMUserMsgCallbackImpl", sb.toString());
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("ModuleName ");
        sb2.append(this.moduleName);
        sb2.append("onReceive not registerisSingle: ");
        sb2.append(single);
        HwsnsLogger.error("IMUserMsgCallbackImpl", sb2.toString());
    }

    public void notifyNotLoggedIn(MessageItem messageItem) throws RemoteException {
        // Passes 0 as the status and a fixed text, where notifySuccess passes the item's
        // direction and an empty text.
        dispatchCallback(new MessageReport(messageItem.getMessageId(), 0, "sdk im not login"));
    }

    public void notifySuccess(MessageItem messageItem) {
        dispatchCallback(new MessageReport(messageItem.getMessageId(), messageItem.getDirection(), ""));
    }

    /**
     * Reports coming from the SDK are forwarded unchanged through the same listener choice as the
     * notify methods.
     */
    public void onCallback(MessageReport report) {
        dispatchCallback(report);
    }

    public void onReceive(SNSMessageBase message) {
        StringBuilder sb = new StringBuilder();
        sb.append("receive msg from imsdk msgid is ");
        sb.append(message.getSubject());
        sb.append(" msgType is ");
        sb.append(message.getMessageType());
        HwsnsLogger.info("IMUserMsgCallbackImpl", sb.toString());
        // The display name is set from the subject before dispatch, so the listener runs after the
        // session already carries the new name.
        this.imClient.setDisplayName(message.getSubject());
        dispatchReceive(message);
    }
}
