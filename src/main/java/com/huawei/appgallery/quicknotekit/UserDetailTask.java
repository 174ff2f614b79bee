/*
 * Loads and changes a contact's details off the UI thread, reporting through callbacks or through
 * messages to the Handler kept by HandlerMessenger. Work is wrapped in Transformer tasks and run
 * on the shared TaskExecutor2. A remark change goes from modifyRemarkName through
 * ModifyRemarkCallback and ModifyRemarkTask back into modifyRemark. modifyRemark updates the
 * server and then posts either the result or an error code. Messages built in this class are
 * skipped when handler is null.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.os.usermanager.getusersettings.FrdSettings;
import com.huawei.sns.os.usermanager.updateusersettings.UpdateSettingsResult;
import com.huawei.sns.os.usermanager.updateusersettings.UserSettingsUpdater;

import java.util.ArrayList;

public class UserDetailTask
    extends HandlerMessenger {
    public UserDetailTask(Handler handler) {
        super(handler);
    }

    /**
     * Builds the user handed to callback when the local record is missing or not followed. On a
     * forced refresh with a stored notify record, the user is filled from that record, and the
     * notify type and add state become the two codes. On a forced refresh without a record, the
     * user is passed on unchanged, possibly null. Without a refresh, a missing user becomes a new
     * one carrying only account as mobile and targetUid as id.
     */
    private void resolveUser(
        User user, int oldRole, String oldNickName, int oldSource,
        boolean isForceRefresh, long targetUid, String account,
        UserRequestTask.UserInfoCallback callback
    ) {
        // -1 in either code means no notify record supplied it.
        int globalCode = -1;
        int localCode = -1;
        if (isForceRefresh) {
            UserNotify notifyInfo = NotifyManager.getInstance().getNotify(targetUid);
            if (notifyInfo != null) {
                if (user == null) {
                    user = new User();
                }

                user.setUserId(notifyInfo.getUserId());
                user.setNickName(notifyInfo.getNickName());
                user.setAvatarUrl(notifyInfo.getImageUrl());
                user.setSignatureText(notifyInfo.getSignature());
                user.setGender(notifyInfo.getGender());
                user.setMobile(notifyInfo.getPhoneNumber());
                user.setAccount(notifyInfo.getLoginName());
                user.setMobile(notifyInfo.getPhoneNumber());
                // fall back to the given account when no mobile is set
                if (TextUtils.isEmpty(user.getMobile())) {
                    user.setMobile(account);
                }
                user.setRemarkName(notifyInfo.getRemarkName());
                // UserNotify carries no age or category; the region comes from its province,
                // city, site and nation code.
                user.setProvince(notifyInfo.getProvince());
                user.setCity(notifyInfo.getCity());
                user.setSiteAndNationCode(notifyInfo.getSiteId(), notifyInfo.getNationCode());

                user.parseNameParts();
                // The source from the old record is kept, or 0 when there was none.
                user.setSource(oldSource);

                // The notify type and add state travel in the result bundle.
                globalCode = notifyInfo.getNotifyType();
                if (notifyInfo.getAddState() != null) {
                    // localCode stays -1 when the record has no add state.
                    localCode = notifyInfo.getAddState().toInt();
                }
            }
        } else {
            if (user == null) {
                user = new User();
                // Only a newly created user is patched here; an existing user passes through
                // untouched.
                if (TextUtils.isEmpty(user.getMobile())) {
                    HwsnsLogger.info("UserDetailTask", "update frdUser phone and id.");
                    user.setMobile(account);
                    user.setUserId(targetUid);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(user, null, callback.createBundle(globalCode, localCode, oldRole, oldNickName));
        }
    }

    /**
     * Runs on the caller's thread and waits for the server update; ModifyRemarkTask calls it from
     * the executor. Success posts the result, and an SNSException posts an error code.
     */
    void modifyRemark(User user, String remark, int actionType) {
        FrdSettings settings = new FrdSettings(user);
        settings.setRemarkName(remark);

        try {
            UpdateSettingsResult result = UserSettingsUpdater.updateSettings(settings);
            sendRemarkMessage(user, remark, actionType, result);
        } catch (SNSException e) {
            handleModifyError(e);
        }
    }

    private void sendRemarkMessage(User user, String remark, int actionType, UpdateSettingsResult result) {
        if (handler != null) {
            Bundle data = new Bundle();
            data.putLong("keyBundleUserID", user.getUserId());
            data.putString("keyBundleremarkName", remark);
            // The message's what is actionType and its obj is the server's UpdateSettingsResult.
            Message authMsg = handler.obtainMessage(actionType, result);
            authMsg.setData(data);
            handler.sendMessage(authMsg);
        }
    }

    /**
     * The HTTP and SNS checks are separate, so a code matching both sends two messages and one
     * matching neither sends none. The extracted code goes in the second argument for HTTP errors
     * and in the third for SNS errors.
     */
    private void handleModifyError(SNSException e) {
        int errorCode = e.getErrorCode();
        int responseCode = ExceptionCodeUtil.extractCode(errorCode);
        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            HwsnsLogger.error("UserDetailTask", "modifyUserRemarkName exception responseCode:" + responseCode);
            sendMessage(2730, responseCode, 0);
        }
        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.SNS)) {
            HwsnsLogger.error("UserDetailTask", "modifyUserRemarkName exception resultCode:" + responseCode);
            sendMessage(35, 0, responseCode);
        }
    }

    /**
     * Reads all notes for the user and keeps those with non-empty content; a null list from
     * NotifyManager gives an empty list.
     */
    private static Transformer<ArrayList<UserNotifyNote>> createNotifyNotesTask(final long userId) {
        return new Transformer<ArrayList<UserNotifyNote>>() {
            @Override
            public ArrayList<UserNotifyNote> transform(Cancellable cancellable) {
                final ArrayList<UserNotifyNote> filterNotifyNotes = new ArrayList<>();
                ArrayList<UserNotifyNote> totalNotifyNotes = NotifyManager.getInstance().
                    getNotesOf(userId);
                if (totalNotifyNotes != null) {
                    for (UserNotifyNote notify : totalNotifyNotes) {
                        if (!TextUtils.isEmpty(notify.getContent())) {
                            filterNotifyNotes.add(notify);
                        }
                    }
                }
                return filterNotifyNotes;
            }
        };
    }

    /**
     * Deletes the stored user record and resets its local flag to 0, then returns true.
     */
    private static Transformer<Boolean> createSaveUserTask(final User user) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                UserManager2.getInstance().deleteUserRecord(user);
                UserManager2.getInstance().setLocalFlag(user.getUserId(), 0);
                return true;
            }
        };
    }

    /**
     * Returns NotifyManager's saveNote result as the task result.
     */
    private static Transformer<Boolean> createUpdateRemarkTask(
        final String account, final long userId, final String name) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                return NotifyManager.getInstance().saveNote(account, userId, name);
            }
        };
    }

    public Long getUserId(String userAccount) {
        return UserManager2.getInstance().getUidByAccount(userAccount);
    }

    public void loadNotifyNotes(final int msgType, long userId) {
        Transformer<ArrayList<UserNotifyNote>> task = createNotifyNotesTask(userId);
        TaskExecutor2.getInstance().submit(task, new TaskCallback<ArrayList<UserNotifyNote>>() {
            @Override
            public void onResult(TaskFuture<ArrayList<UserNotifyNote>> future) {
                // A null result sends no message at all.
                ArrayList<UserNotifyNote> notesAll = future.get();
                if (notesAll == null) {
                    return;
                }
                // Only indices 0 to 2 are examined and repeats by equals are dropped, so [A, A, B,
                // C] yields [A, B] rather than three notes.
                int size = notesAll.size();
                ArrayList<UserNotifyNote> notes = new ArrayList<>();
                // keep at most the first three distinct notes
                for (int i = 0; i < size && i < 3; i++) {
                    UserNotifyNote currentNote = notesAll.get(i);
                    if (!notes.contains(currentNote)) {
                        notes.add(currentNote);
                    }
                }
                if (handler != null) {
                    Message msg = handler.obtainMessage(msgType);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bundleKeyNotifyNoteList", notes);
                    bundle.putString("bundle_sensitive_tip", "");
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The remark change starts only when the dispatcher calls onSuccess; errors are shown as a
     * toast on context.
     */
    public void modifyRemarkName(int type, Activity context, User user, String remarkName) {
        ModifyRemarkCallback remarkCallback = new ModifyRemarkCallback(this,
            user, remarkName, type, context);
        ServerCallbackDispatcher.logoutServer(remarkCallback);
    }

    public void sendUserInfoChangeBroadcast(long userId) {
        HwsnsLogger.debug("UserDetailTask", "sendUserInfoChangeBroadcast. remark name change.");
        // Sends a local broadcast with action user_detail_info_change and the user id as an extra;
        // saveRemarkName triggers it.
        Intent broadCast = new Intent("user_detail_info_change");
        broadCast.putExtra("bundleKeyUserId", userId);
        BroadcastManager.sendLocalBroadcast(broadCast);
    }

    /**
     * Runs on the executor. Group role and nickname are looked up only when groupId is positive
     * and both the group and the member exist; otherwise they stay -1 and null.
     */
    public void loadUserDetail(
        final long userId, final long groupId,
        final boolean isForceRefresh, final String account, final UserRequestTask.UserInfoCallback callback) {
        Transformer task = new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                int oldRole = -1;
                String oldNickName = null;
                if (groupId > 0) {
                    Group group = GroupManager.getInstance().getGroupById(groupId);
                    if (group != null) {
                        GroupMember member = GroupMemberManager.getInstance().getMember(groupId, userId);
                        if (member != null) {
                            // The nickname comes from the member's encrypted info, while the role
                            // comes from the group, not the member.
                            oldNickName = member.getEncryptedInfo();
                            oldRole = group.getUserRole();
                        }
                    }
                }

                int oldSource = 0;
                User user = UserManager2.getInstance().getUserWithDetails(userId);
                if (user != null) {
                    oldSource = user.getSource();
                    // The mobile is backfilled from account before either path, so followed and
                    // unfollowed users both get it.
                    if (TextUtils.isEmpty(user.getMobile())) {
                        user.setMobile(account);
                    }
                    // A followFlag of 1 answers at once from the local record with both codes set
                    // to -1 and skips resolveUser.
                    if (user.getFollowFlag() == 1) {
                        if (callback != null) {
                            callback.onSuccess(user, null, callback.createBundle(-1, -1,
                                oldRole, oldNickName));
                        }
                        return true;
                    }
                }
                resolveUser(user, oldRole, oldNickName, oldSource,
                    isForceRefresh, userId, account,
                    callback);
                return true;
            }
        };
        TaskExecutor2.getInstance().execute(task);
    }

    public void saveRemarkName(final long userId, final String remarkName) {
        Transformer task = new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // The broadcast is sent only when matchesName returns true, which is also the task
                // result.
                boolean isChange = UserManager2.getInstance().matchesName(userId, remarkName);
                if (isChange) {
                    sendUserInfoChangeBroadcast(userId);
                }
                return isChange;
            }
        };
        TaskExecutor2.getInstance().execute(task);
    }

    public void saveUser(final User user) {
        TaskExecutor2.getInstance().execute(createSaveUserTask(user));
    }

    public void updateRemark(final String account, final long userId, final String remark) {
        TaskExecutor2.getInstance().execute(createUpdateRemarkTask(account, userId, remark));
    }
}
