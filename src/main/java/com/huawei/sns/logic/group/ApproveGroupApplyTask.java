/*
 * Answers a group join application or invitation described by a GroupNotify, and reports back
 * through both a Handler message and an ApproveCallback. approveGroupApply stores the notify in
 * notifyBean, packs its fields into an AppInfo2 used as a plain carrier, and passes a
 * LoginCallback to ServerCallbackDispatcher.logoutServer; onSuccess then submits
 * createApproveTask, which sends an ApproveSnsGrpApplyRequest. On success, updateNotifyState
 * rewrites and saves the notify before message 0 goes out. On failure, the listener gets either
 * onFailed or onSucceeded. notifyBean is shared mutable state attached to every message, so a
 * second call made before the first finishes changes what the first reports.
 */
package com.huawei.sns.logic.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.AppInfo2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.logic.group.os.SNSGroupException;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.server.group.ApproveGrpApplyResponse;
import com.huawei.sns.server.group.ApproveSnsGrpApplyRequest;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 审批申请入群或者加群的邀请
 *
 */
public class ApproveGroupApplyTask {
    private Handler handler;

    private ApproveCallback listener;

    /**
     * Replaced by each approveGroupApply call and bundled into every message under
     * groupnotify_bean_key.
     */
    private GroupNotify notifyBean = new GroupNotify();

    /**
     * ApproveCallback 群申请处理回调.
     *
     */
    public interface ApproveCallback {
        void onSucceeded(int resultCode_);

        void onRejected();

        void onExpired();

        void onFailed();
    }

    public ApproveGroupApplyTask(Handler handler, ApproveCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Reads back the mapping set in approveGroupApply. Name is the group id, iconUrl the applicant
     * id and versionCode the action. packageName is the changing user, author and icon hold the
     * change user's site id and RCY, and description and category hold the applicant's. An absent
     * optional field becomes a null request value; name and iconUrl go through Long.parseLong, so
     * they must hold numbers.
     */
    private int approveRemote(AppInfo2 appInfo2)
            throws SNSGroupException {
        ApproveSnsGrpApplyRequest approveSnsGrpApplyRequest = new ApproveSnsGrpApplyRequest();
        approveSnsGrpApplyRequest.setGrpID(Long.parseLong(appInfo2.getName()));
        approveSnsGrpApplyRequest.setApplyUserID(Long.parseLong(appInfo2.getIconUrl()));
        approveSnsGrpApplyRequest.setAction(appInfo2.getVersionCode());
        approveSnsGrpApplyRequest.setChgUserID(appInfo2.getPackageName() == null
                ? null : Long.valueOf(appInfo2.getPackageName()));
        approveSnsGrpApplyRequest.setChangeUserSiteID(appInfo2.getAuthor() == null
                ? null : Integer.valueOf(appInfo2.getAuthor()));
        approveSnsGrpApplyRequest.setChangeUserRCY(appInfo2.getIcon());
        approveSnsGrpApplyRequest.setApplyUserSiteID(appInfo2.getDescription() == null
                ? null : Integer.valueOf(appInfo2.getDescription()));
        approveSnsGrpApplyRequest.setApplyUserRCY(appInfo2.getCategory());
        ResponseBean rsp = SNSAgent.runSNSRequestSimple(approveSnsGrpApplyRequest);
        // Only a matching response type with both codes 0 yields the payload's result_; anything
        // else throws with the response's two codes.
        if ((rsp instanceof ApproveGrpApplyResponse) && rsp.responseCode == 0
                && rsp.resultCode_ == 0) {
            ApproveGrpApplyResponse approveGrpApplyRsp = (ApproveGrpApplyResponse) rsp;
            return approveGrpApplyRsp.ApproveGrpApplyRsp_.result_;
        }
        throw new SNSGroupException(rsp.responseCode, rsp.resultCode_);
    }

    private void handleApproveSuccess(int result) {
        updateNotifyState(result);
        sendMessage(0, result, 0);
    }

    /**
     * A non-zero response code counts as failure. A zero response code with a non-zero result code
     * goes to onSucceeded with that code. Both cases are logged.
     */
    private void handleApproveError(int responseCode, int resultCode) {
        if (responseCode != 0) {
            listener.onFailed();
        } else {
            listener.onSucceeded(resultCode);
        }
        HwsnsLogger.error("ApplyJoinGroupTask", "ApproveGroupApply error, responseCode" + responseCode
            + "resultCode_: " + resultCode);
    }

    /**
     * The parameters fill what, arg1 and arg2 in that order, whatever their names say.
     */
    private void sendMessage(int resultCode, int responseCode, int errorCode) {
        if (handler != null) {
            Message message_ = handler.obtainMessage();
            message_.what = resultCode;
            message_.arg1 = responseCode;
            message_.arg2 = errorCode;
            Bundle bundle = new Bundle();
            bundle.putParcelable("groupnotify_bean_key", notifyBean);
            message_.setData(bundle);
            handler.sendMessage(message_);
        }
    }

    private Transformer<Boolean> createApproveTask(final AppInfo2 appInfo) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                try {
                    int result = approveRemote(appInfo);
                    handleApproveSuccess(result);
                } catch (SNSGroupException e) {
                    handleApproveError(e.getResponseCode(), e.getResultCode());
                }
                return true;
            }
        };
    }

    /**
     * Card type starts at 24 and is picked by result. Results 0, 4 and 5 give 21 unless the notify
     * already has type 23, which leaves 24. Result 1 gives 1001 and calls onExpired, and result 2
     * and any other value keep the current type, with 2 also calling onRejected. Example: result 0
     * on a type 23 notify saves it as 24 and then queues its deletion.
     */
    private void updateNotifyState(int result) {
        int cardType = 24;
        switch (result) {
            case 0:
            case 4:
                if (notifyBean.getCardType() != 23) {
                    cardType = 21;
                }
                break;
            case 1:
                cardType = 1001;
                if (listener != null) {
                    listener.onExpired();
                }
                break;
            case 2:
                cardType = notifyBean.getCardType();
                if (listener != null) {
                    listener.onRejected();
                }
                break;
            case 5:
                // Result 5 queues the delete before the save below, while results 0 and 4 queue it
                // after the save.
                GroupNotifyTask notifyTask = new GroupNotifyTask(null);
                notifyTask.deleteNotifyAsync(notifyBean);
                if (notifyBean.getCardType() != 23) {
                    cardType = 21;
                }
                break;
            default:
                cardType = notifyBean.getCardType();
                break;
        }
        notifyBean.setCardType(cardType);
        GroupNotifyManager.getInstance().saveNotify(notifyBean);
        if (result == 0 || result == 4) {
            GroupNotifyTask notifyTask = new GroupNotifyTask(null);
            notifyTask.deleteNotifyAsync(notifyBean);
        }
    }

    private LoginCallback createCallback(final AppInfo2 appInfo) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().submit(createApproveTask(appInfo));
            }

            @Override
            public void onError(int resultCode_, int responseCode_) {
                // A login failure sends message 1 and leaves the listener untouched.
                sendMessage(1, resultCode_, responseCode_);
            }
        };
    }

    /**
     * 处理入群申请
     *
     */
    public void approveGroupApply(final GroupNotify notify) {
        // Only groups already in the local cache are handled; an unknown group returns with no
        // message and no callback.
        Group group = GroupManager.getInstance().getGroupById(notify.getGroupId());
        if (group == null) {
            return;
        }
        notifyBean = notify;
        AppInfo2 appInfo = new AppInfo2();
        appInfo.setName(String.valueOf(notify.getGroupId()));
        appInfo.setIconUrl(String.valueOf(notify.getUserId()));
        appInfo.setVersionCode(notify.getCardType());
        // A zero change user id leaves packageName unset, which approveRemote sends as a null
        // chgUserID.
        if (notify.getChangeUserId() != 0) {
            appInfo.setPackageName(String.valueOf(notify.getChangeUserId()));
        }
        // Status 0 sends only the applicant's site id and remark. Otherwise only a group whose
        // status passes Group.isTypeNone also sends the change user's site id and tag, and any
        // other group sends none of the four.
        if (notify.getStatus() == 0) {
            appInfo.setDescription(String.valueOf(notify.getSourceType()));
            appInfo.setCategory(notify.getExtraRemark());
        } else if (Group.isTypeNone(group.getStatus())) {
            appInfo.setDescription(String.valueOf(notify.getSourceType()));
            appInfo.setCategory(notify.getExtraRemark());
            appInfo.setAuthor(String.valueOf(notify.getExtraType()));
            appInfo.setIcon(notify.getExtraTag());
        }

        LoginCallback callback = createCallback(appInfo);
        ServerCallbackDispatcher.logoutServer(callback);
    }
}
