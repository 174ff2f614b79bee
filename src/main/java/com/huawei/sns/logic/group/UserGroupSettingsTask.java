/*
 * Reads and updates the user's per-group settings, a flag string and a stick time, on the server.
 * It mirrors the results into the local Group from GroupManager, into the conversation order and
 * into stored update counters. The public entry points first go through
 * ServerCallbackDispatcher.logoutServer and, on its success, run the network call on
 * TaskExecutor2; updateSettingsAndNotify instead runs on the calling thread. Outcomes go to the
 * optional Handler given at construction and through HandlerRegistry: 673 and 674 for the two
 * success paths, 2730 for failures. An ItemInfoBean carries the request: title holds the group id,
 * url the flag string and subtitle the stick flag.
 */
package com.huawei.sns.logic.group;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ItemInfoBean;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserGroupSettingInfo;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.os.SNSGroupException;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.server.group.GetUserGrpSettingsRequest;
import com.huawei.sns.server.group.GetUserGrpSettingsResponse;
import com.huawei.sns.server.group.UpdateUserGrpSettingRequest;
import com.huawei.sns.server.group.UpdateUserGrpSettingsResponse;
import com.huawei.sns.util.TimeUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Handles background user setting updates for a group, including stick time and settings.
 *
 */
public class UserGroupSettingsTask {
    private Handler handler = null;

    /**
     * Constructor with a handler that receives result messages.
     */
    public UserGroupSettingsTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Calls the server to update group settings.
     */
    private String updateGroupSettingsRemote(ItemInfoBean itemInfo) throws SNSGroupException {
        UpdateUserGrpSettingRequest req = new UpdateUserGrpSettingRequest();
        // The title must be a decimal group id, and a non-empty subtitle a decimal integer.
        // Otherwise parsing throws NumberFormatException, which updateSettingsWithCallback does
        // not catch.
        req.grpID_ = Long.parseLong(itemInfo.getTitle());
        req.setFlags_ = itemInfo.getUrl();
        // An empty subtitle sends a null stick flag, so the request carries only the flag string.
        req.stickFlag_ = (TextUtils.isEmpty(itemInfo.getSubtitle()) ? null
                : Integer.parseInt(itemInfo.getSubtitle()));
        ResponseBean response = SNSAgent.runSNSRequestSimple(req);
        // Success needs the expected response type and both responseCode and resultCode_ equal to
        // zero. Anything else becomes an SNSGroupException with both codes, so a non-zero
        // responseCode can be told apart from a rejection that has responseCode 0.
        if (response instanceof UpdateUserGrpSettingsResponse
                && response.responseCode == 0
                && response.resultCode_ == 0) {
            return ((UpdateUserGrpSettingsResponse) response).UpdateUserGrpSettingsRsp_.stickTime_;
        }
        throw new SNSGroupException(response.responseCode, response.resultCode_);
    }

    /**
     * Stores the current update timestamp into preferences and bumps the settings update counter.
     */
    final void recordUpdateTime() {
        UserPreferences.getInstance().putLong("lastUpdateGroupInfoTime",
                System.currentTimeMillis());
        // The counter is read, incremented and written back as separate steps, adding one per
        // call; a stored 4 becomes 5.
        long curTimes = UserPreferences.getInstance()
                .getLong("updateUserGrpSettingsTime", 0);
        UserPreferences.getInstance().putLong("updateUserGrpSettingsTime",
                ++curTimes);
    }

    /**
     * Notifies the handler and messaging center of operation result.
     */
    private void notifyHandler(int msgType, int responseCode, int resultCode) {
        // The handler is optional, but HandlerRegistry is told of every message type regardless.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(msgType, responseCode, resultCode));
        }
        HandlerRegistry.sendEmptyMessage(4, msgType);
    }

    /**
     * Executes server update and reports both success and failure.
     */
    private void updateSettingsWithCallback(ItemInfoBean itemInfo, final SettingsCallback callback) {
        // At most one callback method runs per call, on this thread, after the blocking server
        // request returns.
        try {
            final String stickTime = updateGroupSettingsRemote(itemInfo);
            callback.onSuccess(stickTime);
        } catch (SNSGroupException ex) {
            callback.onError(ex.getResponseCode(), ex.getResultCode());
        }
    }

    /**
     * Callback interface for update events.
     */
    interface SettingsCallback {
        void onSuccess(String stickTime);

        void onError(int responseCode, int resultCode);
    }

    /**
     * Updates local group data flags and stick time.
     */
    private void updateGroupData(String setFlags, String stickTime, long groupId) {
        // A group that GroupManager does not know is skipped without any notice.
        Group group = GroupManager.getInstance().getGroupById(groupId);
        if (group == null) {
            return;
        }

        // Flag positions are zero-based: index 1 is the pending count, 2 the member state and 3
        // the user role, and index 0 is not read. For example, "1023" gives pending 0, state 2 and
        // role 3. Shorter strings only log a warning, and an empty string leaves all three
        // unchanged.
        if (!TextUtils.isEmpty(setFlags)) {
            if (setFlags.length() >= 4) {
                group.setUserRole(Integer.parseInt(setFlags.substring(3, 4)));
                group.setPendingCount(Integer.parseInt(setFlags.substring(1, 2)));
                group.setMemberState(Integer.parseInt(setFlags.substring(2, 3)));
            } else {
                HwsnsLogger.warn("UserGroupSettingsTask", "updateGroupData  setFlags_.length < 3");
            }
        }
        // An empty stick time keeps the current tag, and the group is saved through updateGroup
        // even when nothing changed.
        if (!TextUtils.isEmpty(stickTime)) {
            group.setTag(stickTime);
        }
        GroupManager.getInstance().updateGroup(group);
    }

    /**
     * Queries the current user group settings from the server.
     */
    private UserGroupSettingInfo fetchGroupSettings(final String groupId) throws SNSGroupException {
        GetUserGrpSettingsRequest req = new GetUserGrpSettingsRequest();
        req.grpID_ = Long.parseLong(groupId);

        ResponseBean response = SNSAgent.runSNSRequestSimple(req);
        if (response instanceof GetUserGrpSettingsResponse
                && response.responseCode == 0
                && response.resultCode_ == 0) {
            final GetUserGrpSettingsResponse.GetUserGrpSettingsRsp rsp =
                    ((GetUserGrpSettingsResponse) response).GetUserGrpSettingsRsp_;

            UserGroupSettingInfo userGrpSettings = new UserGroupSettingInfo();
            userGrpSettings.setGroupId(groupId);
            userGrpSettings.setFlags(rsp.setFlags_);
            String stickTime = rsp.stickTime_;
            // A missing stick time is stored as "0", the same default the update paths use;
            // otherwise it is converted with TimeUtils.parseDefaultTime.
            userGrpSettings.setStickTime(
                    TextUtils.isEmpty(stickTime) ? String.valueOf(0)
                            : TimeUtils.parseDefaultTime(stickTime));
            return userGrpSettings;
        }

        throw new SNSGroupException(response.responseCode, response.resultCode_);
    }

    /**
     * Sends failure type 2730 to the handler and HandlerRegistry, then posts HandlerRegistry
     * message (5, 7) with no payload.
     */
    void reportUpdateError(int responseCode, int errorCode) {
        notifyHandler(2730, responseCode, errorCode);
        HandlerRegistry.sendMessage(5, 7,
                null);
        HwsnsLogger.error("UserGroupSettingsTask",
                "UpdateUserGrpSettings error! responseCode: " + responseCode);
    }

    /**
     * Submits group stick settings update in the background.
     */
    public void updateGroupSettings(final Group group, final ItemInfoBean itemInfo) {
        // The update runs only from the onSuccess of ServerCallbackDispatcher.logoutServer, and then on
        // TaskExecutor2 rather than on this callback.
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        updateSettingsWithCallback(itemInfo, new SettingsCallback() {
                            @Override
                            public void onSuccess(String stickTime) {
                                // The server's stick time is normalized as in fetchGroupSettings.
                                // Only the tag changes locally, because the flag string passed is
                                // empty.
                                if (TextUtils.isEmpty(stickTime)) {
                                    stickTime = String.valueOf(0);
                                } else {
                                    stickTime = TimeUtils.parseDefaultTime(stickTime);
                                }
                                updateGroupData("", stickTime, group.getGroupId());
                                recordUpdateTime();
                                ConversationManager.getInstance()
                                        .setConversationItemToTop(group.getGroupId(), stickTime);
                                notifyHandler(673,
                                        0, 0);
                                HandlerRegistry.sendMessage(5,
                                        5,
                                        null);
                            }

                            @Override
                            public void onError(int errorCode, int failure) {
                                // A non-zero code is reported as an error. A zero code means the
                                // server answered but rejected the request or returned another
                                // type. In that case the group keeps its current tag, yet the
                                // update time is still recorded, the conversation is repositioned
                                // with that tag, and type 674 is sent.
                                if (errorCode != 0) {
                                    reportUpdateError(errorCode, failure);
                                } else {
                                    updateGroupData("", group.getTag(), group.getGroupId());
                                    recordUpdateTime();
                                    ConversationManager.getInstance()
                                            .setConversationItemToTop(group.getGroupId(),
                                                    group.getTag());
                                    notifyHandler(674,
                                            0, 0);
                                    HandlerRegistry.sendMessage(5,
                                            6,
                                            null);
                                    HwsnsLogger.error("UserGroupSettingsTask",
                                            "UpdateUserGrpSettings error! resultCode_: " + failure);
                                }
                            }
                        });
                        return true;
                    }
                });
            }

            @Override
            public void onError(int responseCode, int subCode) {
                // A login failure with responseCode 0 produces no notification at all.
                if (responseCode != 0) {
                    reportUpdateError(responseCode, subCode);
                }
            }
        });
    }

    /**
     * Submits a background task to update group settings and optionally send a message.
     */
    public void submitSettingsUpdate(final Group group, final ItemInfoBean itemInfo, final MessageItem item) {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().submit(
                        new Transformer<Boolean>() {
                            @Override
                            public Boolean transform(Cancellable cancellable) {
                                // The synchronous update runs on the executor thread, which keeps
                                // the network call off the login callback.
                                updateSettingsAndNotify(group, itemInfo, item);
                                return true;
                            }
                        });
            }

            @Override
            public void onError(int responseCode, int subCode) {
                // As in updateGroupSettings, responseCode 0 is silent; unlike
                // fetchUserGroupSettings, no BI event is reported here.
                if (responseCode != 0) {
                    notifyHandler(2730,
                            responseCode, subCode);
                }
            }
        });
    }

    /**
     * Fetches the current group's user-specific settings.
     */
    public void fetchUserGroupSettings(final String groupId) {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().submit(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        try {
                            final UserGroupSettingInfo userGrpSettings = fetchGroupSettings(groupId);
                            // Both the server's flags and its stick time overwrite the local
                            // group; the id string already parsed successfully inside
                            // fetchGroupSettings.
                            updateGroupData(userGrpSettings.getFlags(),
                                    userGrpSettings.getStickTime(), Long.parseLong(groupId));
                        } catch (SNSGroupException ex) {
                            // Only non-zero response codes reach the handler, with the result code
                            // passed as 0; rejections with responseCode 0 are only logged.
                            if (ex.getResponseCode() != 0) {
                                notifyHandler(2730,
                                        ex.getResponseCode(), 0);
                            }
                            HwsnsLogger.error("UserGroupSettingsTask",
                                    "getUserGrpSettings error! responseCode: " + ex.getResponseCode()
                                            + " resultCode: " + ex.getResultCode());
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onError(int responseCode, int errorType) {
                if (responseCode != 0) {
                    notifyHandler(2730, responseCode, errorType);
                }
                // Every login failure, including responseCode 0, is reported as BI event
                // 671400015, tagged with the response code.
                OperationBiReporter.getInstance().reportEvent("671400015",
                        "UserGroupSettingsTask_" + responseCode, "onLoginError,responseCode:" + responseCode);
            }
        });
    }

    /**
     * Updates the group settings on the calling thread and inserts the given message on success.
     */
    public void updateSettingsAndNotify(final Group group, final ItemInfoBean itemInfo, final MessageItem item) {
        // The server request blocks the calling thread here; submitSettingsUpdate wraps this same
        // call in the login check and the executor.
        updateSettingsWithCallback(itemInfo, new SettingsCallback() {
            @Override
            public void onSuccess(String stickTime) {
                // Applies the flag string that was sent rather than anything the server returned,
                // and leaves the tag untouched; the returned stick time is ignored.
                updateGroupData(itemInfo.getUrl(), "", group.getGroupId());
                recordUpdateTime();
                // The message is stored and broadcast only when one was given; type 673 is sent on
                // every success either way.
                if (item != null) {
                    ChatManager.getInstance().insertMessage(item);
                    HandlerRegistry.sendMessage(2, 200924, item);
                }
                notifyHandler(673, 0, 0);
            }

            @Override
            public void onError(int errorCode, int responseCode) {
                // Here every failure, including responseCode 0, is reported as type 2730, unlike
                // in updateGroupSettings.
                notifyHandler(2730,
                        errorCode, responseCode);
                HwsnsLogger.error("UserGroupSettingsTask",
                        "UpdateUserGrpSettings error! responseCode: " + errorCode + " resultCode: "
                                + responseCode);
            }
        });
    }
}
