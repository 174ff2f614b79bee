/*
 * Shared hub for live-course IM messages. Outgoing commands and text are built into ImMsgWrapper
 * objects and handed to an injected MessageOperator. Incoming messages pass through
 * filterAndReceive and onReceiveMsg, which decode the extras into CommandContent and fan them out
 * to the registered ImMsgListener objects. The MessageOperator and LiveCastManager are supplied
 * from outside through setters; until then, sends and live-cast actions only log and return.
 * Sender IDs are parsed out of the sender string to decide whether a message came from the current
 * user or from the room creator stored in EduIMData.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.LiveContentProvider;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.CancelQuestionContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.CommandContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.PraiseContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.StudentSendGiftContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImMessageDispatcher {
    /**
     * Performs the actual send. While it is null, sendMessage neither sends nor reports anything.
     */
    private MessageOperator messageOperator;

    /**
     * Listeners are called in the order they were added. addCallback ignores null, but duplicates
     * are kept, so a listener added twice is called twice. Listeners must not add or remove
     * callbacks while being notified, or the list iteration throws
     * ConcurrentModificationException.
     */
    private List<ImMsgListener> msgCallbacks;

    /**
     * Needed by queryGroupMembers, inviteLinkMic and muteAll; while it is null, each of them logs
     * and returns.
     */
    private LiveCastManager liveCastManager;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private ImMessageDispatcher() {
        this.msgCallbacks = new ArrayList<>();
    }

    /**
     * Puts exactly one entry in extras. With a command, the key is the command name and the value
     * is the content as JSON; without one, the key is roomId and the value is the current room ID
     * as a string. A non-empty receiver makes a one-to-one chat and sets sender to the current
     * user ID. Otherwise the message is a group chat and sender is left unset. For example,
     * buildMessage(null, "u1", praise) gives a single command-to-JSON entry, receiver "u1" and
     * chatType chat.
     */
    private ImMsgWrapper buildMessage(String content, String receiver, CommandContent commandContent) {
        ImMsgWrapper imMsgWrapper = new ImMsgWrapper();
        imMsgWrapper.content = content;
        imMsgWrapper.fromNickName = WeLinkAccountHelper.getInstance().getDisplayName();
        HashMap hashMap = new HashMap();
        String command;
        String json;
        if (commandContent != null) {
            command = commandContent.getCommand();
            json = LiveContentProvider.content2Json(commandContent);
        } else {
            json = String.valueOf(EduIMData.getRoomId());
            command = "roomId";
        }
        hashMap.put(command,json);
        imMsgWrapper.extras = hashMap;
        if (!TextUtils.isEmpty(receiver)) {
            imMsgWrapper.receiver = receiver;
            imMsgWrapper.chatType = Type.chat;
            imMsgWrapper.sender = UserSession.getInstance().getUserId();
        } else {
            imMsgWrapper.chatType = Type.groupchat;
        }

        return imMsgWrapper;
    }

    public static ImMessageDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the built wrapper even when nothing was sent because no MessageOperator is set.
     */
    public ImMsgWrapper sendGroupMsg(CommandContent commandContent) {
        AppLogs.LOG.info("CourseTag", "IMHelper-- sendGroupMsg");
        ImMsgWrapper imMsgWrapper = this.buildMessage(null, null, commandContent);
        this.sendMessage(imMsgWrapper);
        return imMsgWrapper;
    }

    public void queryGroupMembers() {
        if (this.liveCastManager == null) {
            AppLogs.LOG.info("IMHelper--", "queryGroupMember liveCastManager == null");
            return;
        }

        this.liveCastManager.refreshUserList();
    }

    public void setLiveCastManager(LiveCastManager liveCastManager) {
        this.liveCastManager = liveCastManager;
    }

    public void setMessageOperator(MessageOperator messageOperator) {
        this.messageOperator = messageOperator;
    }

    public void addCallback(ImMsgListener imMsgListener) {
        if (imMsgListener != null) {
            this.msgCallbacks.add(imMsgListener);
        }

    }

    /**
     * imMsgReport must not be null, since the log line reads its fields before any listener is
     * called.
     */
    public void onMsgReport(ImMsgReport imMsgReport) {
        AppLogs.LOG.info("CourseTag", "IMHelper-- onCallback messageReport:" + imMsgReport.msgStatus + " errMsg = " + imMsgReport.errorMsg);
        Iterator iterator = msgCallbacks.iterator();

        while(iterator.hasNext()) {
            ((ImMsgListener) iterator.next()).onMsgReport(imMsgReport);
        }

    }

    /**
     * commandContent may be null, as it is for messages that carry a roomId entry.
     */
    public void dispatchReceivedMsg(ImMsgWrapper imMsgWrapper, CommandContent commandContent) {
        if (this.msgCallbacks == null) {
            AppLogs.LOG.info("IMHelper--", "msgHandCallbacks == null");
            return;
        }

        for (ImMsgListener msgCallback : msgCallbacks) {
            msgCallback.onReceiveMsg(imMsgWrapper, commandContent);
        }

    }

    /**
     * A null or empty receiver turns this into a group message, because buildMessage decides the
     * chat type from the receiver.
     */
    public void sendMsgTo(CommandContent commandContent, String receiver) {
        ImMsgWrapper imMsgWrapper = this.buildMessage(null, receiver, commandContent);
        this.sendMessage(imMsgWrapper);
    }

    /**
     * Records uid as the user currently asking a question. If no asker is stored, uid is simply
     * stored. If the stored asker equals uid, nothing changes. Otherwise a CancelQuestionContent
     * goes privately to the old asker before uid is stored. Example: stored "a" and uid "b" sends
     * a cancel to "a" and then stores "b".
     */
    public void sendCancelQuestion(String uid) {
        AppLogs.LOG.info("CourseTag", "IMHelper-- sendCancelQuestion");
        CancelQuestionContent cancelQuestionContent;
        String uidAskQuestion = EduIMData.getUidAskQuestion();
        if (StringUtils2.isEmpty(uidAskQuestion)) {
            cancelQuestionContent = null;
        } else {
            if (!StringUtils2.equalsNullSafe(uidAskQuestion, uid)) {
                cancelQuestionContent = new CancelQuestionContent();
            } else {
                return;
            }
        }
        if (cancelQuestionContent != null) {
            this.sendMsgTo(cancelQuestionContent, uidAskQuestion);
            EduIMData.setUidAskQuestion(uid);
        } else {
            EduIMData.setUidAskQuestion(uid);
        }
    }

    /**
     * The question record switches to uid before the invite goes out. Without a LiveCastManager
     * neither step happens, and callback is never called.
     */
    public void inviteLinkMic(String uid, ResultCallback callback) {
        if (this.liveCastManager == null) {
            AppLogs.LOG.info("IMHelper--", "inviteLinkMic liveCastManager == null");
            return;
        }
        this.sendCancelQuestion(uid);
        this.liveCastManager.inviteLinkMic(uid, callback);
    }

    /**
     * Broadcasts the praise command, carrying the user's name and uid, to the whole group.
     */
    public void sendPraise(String userName, String uid) {
        PraiseContent commandContent = new PraiseContent();
        commandContent.setUserName(userName);
        commandContent.setUid(uid);
        this.sendGroupMsg(commandContent);
    }

    /**
     * Without a LiveCastManager the call is only logged, and callback is not invoked.
     */
    public void muteAll(final boolean isBanMsg, final TeacherLiveCastCallback callback) {
        if (this.liveCastManager == null) {
            AppLogs.LOG.info("IMHelper--", "liveCastManager == null");
            return;
        }
        AppLogs.LOG.info("CourseTag", "IMHelper-- mute");
        this.liveCastManager.sendMuteMessage(isBanMsg,callback);
    }

    /**
     * Compares the part of sender before the first '@' with the current user ID, whatever the chat
     * type. A sender with no '@' is compared whole. A null message or empty sender gives false.
     */
    public boolean isSelfMsg(ImMsgWrapper imMsgWrapper) {
        if (imMsgWrapper == null) {
            return false;
        }
        String sender = imMsgWrapper.sender;
        if (StringUtils2.isEmpty(sender)) {
            return false;
        }
        String[] split = sender.split("@");
        final String from = split[0];

        return StringUtils2.equalsNullSafe(from, UserSession.getInstance().getUserId());
    }

    /**
     * The text goes in content while extras still carry the roomId entry from buildMessage. sender
     * is set here as well, which buildMessage does not do for group messages.
     */
    public ImMsgWrapper sendGroupTextMsg(String text) {
        AppLogs.LOG.info("CourseTag", "IMHelper-- sendGroupTextMsg");
        ImMsgWrapper imMsgWrapper = this.buildMessage(text, null, null);
        imMsgWrapper.msgType = SNSMessageBase.MessageType.TEXT;
        imMsgWrapper.sender = UserSession.getInstance().getUserId();
        this.sendMessage(imMsgWrapper);
        return imMsgWrapper;
    }

    public void sendGift() {
        AppLogs.LOG.info("CourseTag", "IMHelper-- sendGift");
        StudentSendGiftContent commandContent = new StudentSendGiftContent();
        // The same wrapper is also delivered straight to local listeners, whether or not the send
        // succeeded or a MessageOperator exists.
        dispatchReceivedMsg(sendGroupMsg(commandContent), commandContent);

    }

    public void removeCallback(ImMsgListener imMsgListener) {
        // Removes only the first matching registration, so a listener added twice stays registered
        // once.
        this.msgCallbacks.remove(imMsgListener);
    }

    /**
     * Uses getSenderId, so the result depends on the chat type. A sender that cannot be parsed is
     * compared as an empty string.
     */
    public boolean isCreatorMsg(ImMsgWrapper imMsgWrapper) {
        final String senderId = getSenderId(imMsgWrapper);
        return StringUtils2.equalsNullSafe(senderId, EduIMData.getCreatorId());
    }

    /**
     * A sendgift entry is dispatched without any creator check, and processing then continues. If
     * a roomId key exists, the whole message is dispatched once with null content. Otherwise every
     * extras entry, sendgift included, is parsed and dispatched, but only when the sender is the
     * room creator.
     */
    public void onReceiveMsg(ImMsgWrapper imMsgWrapper) {
        if (imMsgWrapper != null && imMsgWrapper.extras != null) {
            if (imMsgWrapper.extras.containsKey("sendgift")) {
                // Assumes the value is a String and that it parses to a StudentSendGiftContent;
                // any other type throws ClassCastException.
                String json = (String)imMsgWrapper.extras.get("sendgift");
                StudentSendGiftContent content = (StudentSendGiftContent) LiveContentProvider.parse(json);
                dispatchReceivedMsg(imMsgWrapper, content);
            }
            if (imMsgWrapper.extras.containsKey("roomId")) {
                dispatchReceivedMsg(imMsgWrapper, null);
            } else {
                for (Map.Entry entry : (Set<Map.Entry>) imMsgWrapper.extras.entrySet()) {
                    // Skip empty entries
                    if (entry == null || entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString())) {
                        continue;
                    }
                    AppLogs.LOG.debug("IMHelper--", String.valueOf(entry.getKey()));
                    // Get extras command
                    String extraMsgStr = entry.getValue().toString();
                    CommandContent receivedExtraMsg = LiveContentProvider.parse(extraMsgStr);

                    // Accepts either the parsed sender ID or the raw sender string as matching the
                    // creator. The check depends only on the message, yet it runs again for each
                    // entry.
                    boolean isOwnRoom = StringUtils2.equalsNullSafe(EduIMData.getCreatorId(), getInstance().getSenderId(imMsgWrapper))||
                            StringUtils2.equalsNullSafe(EduIMData.getCreatorId(), imMsgWrapper.sender);
                    // Only dispatch commands that come from the room creator
                    if (!isOwnRoom) {
                        AppLogs.LOG.warn("CourseTag", "IMHelper--is not myRoom msg:");
                        continue;
                    }
                    dispatchReceivedMsg(imMsgWrapper, receivedExtraMsg);
                }
            }
        } else {
            AppLogs.LOG.info("CourseTag", "IMHelper-- onReceive msg == null --");
        }
    }

    /**
     * A mute filter in front of onReceiveMsg. A teacher drops every message while the mute status
     * equals 2. A student drops every message unless they may send, or the message comes from the
     * room creator.
     */
    public void filterAndReceive(ImMsgWrapper imMsgWrapper) {
        if (imMsgWrapper == null) {
            AppLogs.LOG.info("CourseTag", "IMHelper-- onReceive msg == null --");
            return;
        }

        AppLogs.LOG.info("CourseTag", "IMHelper-- onReceive msg --" + imMsgWrapper.msgType);
        // Handle when being mute
        if (EduIMData.isTeacher() && EduIMData.getMuteStatus() == 2) {
            AppLogs.LOG.warn("CourseTag", "IMHelper--filter msg when forbidden word -- is a teacher");
            return;
        }
        // Students only receive messages while allowed to send, except those from the creator
        if (!EduIMData.isTeacher() && !EduIMData.canSendMsg() && !isCreatorMsg(imMsgWrapper)) {
            AppLogs.LOG.warn("CourseTag", "IMHelper--filter msg when forbidden word -- is a student");
            return;
        }
        onReceiveMsg(imMsgWrapper);
    }

    /**
     * For a one-to-one chat, the ID is the text before the first '@', so "u1@host" gives "u1". For
     * a group chat, a '/' takes priority and the last segment of a split on '/' is used, so
     * "room@conf/u2" gives "u2". Without a '/', the text before the first '@' is used. Any other
     * case, such as a chat sender without '@' or a null message, yields an empty string.
     */
    public String getSenderId(ImMsgWrapper imMsgWrapper) {
        if (imMsgWrapper == null) {
            return "";
        }
        String sender = imMsgWrapper.sender;
        if (!StringUtils2.isEmpty(sender)) {
            String from;
            if (!(imMsgWrapper.chatType != Type.chat || sender == null || !sender.contains("@"))) {
                from = (sender.split("@"))[0];
                return from;
            }
            if (imMsgWrapper.chatType == Type.groupchat) {
                String[] fromArray;
                if (sender != null && sender.contains("/")) {
                    fromArray = sender.split("/");
                    return fromArray[fromArray.length - 1];
                }
                if (sender != null && sender.contains("@")) {
                    fromArray = sender.split("@");
                    return fromArray[0];
                }

            }
        }

        return "";
    }

    /**
     * OnlineCourseBiReport is called before the send, and OnlineCourseOperationReport afterwards
     * with the room, the sender and the operator's integer result.
     */
    public void sendMessage(ImMsgWrapper imMsgWrapper) {
        if (this.messageOperator == null) {
            AppLogs.LOG.info("CourseTag", "IMHelper-- messageOperator == null");
            return;
        }
        OnlineCourseBiReport.sendMsg(String.valueOf(EduIMData.getRoomId()));
        AppLogs.LOG.info("CourseTag", "IMHelper-- sendMessage");
        AppLogs.LOG.info("CourseTag", "chatType = " + imMsgWrapper.chatType);
        int sendMsgResult = this.messageOperator.sendMessage(imMsgWrapper);
        OnlineCourseOperationReport.operationReportSendMsg(String.valueOf(EduIMData.getRoomId()), imMsgWrapper.sender, sendMsgResult);
    }

    /**
     * The JVM initialises INSTANCE on first access to this holder, so getInstance is lazy and
     * thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final ImMessageDispatcher INSTANCE = new ImMessageDispatcher();

        private InstanceHolder() {
        }
    }
}
