/*
 * Fetches one group's details from the server or the local database and reports them to an
 * optional Handler as Messages. syncGroupInfo and fetchGroupInfoAsync give a LoginCallback to
 * ServerCallbackDispatcher.logoutServer, and only that callback's onSuccess starts fetchGroupInfo,
 * which calls GetGroupHelper and posts the group and version in a Bundle. Errors reach the handler
 * as what 193 or 2730 messages. loadGroupAsync and markGroupRead skip the server and run on
 * TaskExecutor2 against GroupManager.
 */
package com.huawei.sns.logic.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.getgroup.GetGroupHelper;
import com.huawei.sns.os.groupmanager.getgroup.GetGroupResult;

public class GroupInfoTask {
    private static final String TAG = "GroupInfoTask";
    /**
     * Fixed at construction and may be null, in which case every send is skipped but the fetch
     * still runs.
     */
    private Handler handler = null;

    public GroupInfoTask(Handler handler) {
        setHandler(handler);
    }

    /**
     * Runs GetGroupHelper on the calling thread and returns its result, or null after an
     * SNSException. On success, with both handler and result non-null, posts a message whose what
     * is the caller's i, carrying the group under "bundleKeyGroup" and its version under
     * "bundleKeyVersion".
     */
    private GetGroupResult fetchGroupInfo(long j, int i) {
        GetGroupResult result = null;
        try {
            result = new GetGroupHelper().getGroupInfo(String.valueOf(j));
            if (this.handler != null && result != null) {
                Message obtainMessage = this.handler.obtainMessage();
                obtainMessage.what = i;
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundleKeyGroup", result.getGroup());
                bundle.putString("bundleKeyVersion", result.getVersion());
                obtainMessage.setData(bundle);
                this.handler.sendMessage(obtainMessage);
            }
        } catch (SNSException e) {
            // The exception is consumed here, so callers see only a null return while the handler
            // gets the error through handleErrorCode.
            HwsnsLogger.error(TAG, "SNSException, errorCode:" + e.getErrorCode() + ", errorMsg:" + e.getErrorMsg());
            handleErrorCode(e.getErrorCode());
        }
        return result;
    }

    /**
     * INNER codes are only logged. HTTP codes send what 2730 with the extracted code in arg1. Any
     * other type sends what 193 with the extracted code in arg2 and 0 in arg1.
     */
    private void handleErrorCode(int i) {
        int a2 = ExceptionCodeUtil.extractCode(i);
        if (ExceptionCodeUtil.matchesType(i, ExceptionCodeUtil.ExceptionType.INNER)) {
            HwsnsLogger.info(TAG, "innerErrorCode = " + a2);
        } else if (!ExceptionCodeUtil.matchesType(i, ExceptionCodeUtil.ExceptionType.HTTP)) {
            sendHandlerMessage(193, 0, a2);
        } else {
            HwsnsLogger.error(TAG, "responseCode: " + a2);
            sendHandlerMessage(2730, a2, 0);
        }
    }

    final void sendHandlerMessage(int i, int i2, int i3) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(i, i2, i3));
        }
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The task hard-deletes the group by id through deleteGroupById(j, true) and always returns
     * true.
     */
    private static Transformer<Boolean> createMarkReadAction(final long j) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                GroupManager.getInstance().deleteGroupById(j, true);
                return true;
            }
        };
    }

    /**
     * Keeps the group id and message code until onSuccess, then moves the fetch onto TaskExecutor2
     * instead of running it on the callback's thread.
     */
    class GroupInfoCallback implements LoginCallback {
        final GroupInfoTask owner;
        final long groupId;
        final int what;

        GroupInfoCallback(GroupInfoTask groupInfoTask, long j, int i) {
            this.owner = groupInfoTask;
            this.groupId = j;
            this.what = i;
        }

        @Override
        public void onSuccess() {
            TaskExecutor2.getInstance().submit(new GroupInfoSyncAction(this));
        }

        @Override
        public void onError(int i, int i2) {
            // An error code of 0 sends nothing; any other is forwarded as what 2730 with both
            // codes as arg1 and arg2.
            if (i != 0) {
                this.owner.sendHandlerMessage(2730, i, i2);
            }
        }

        class GroupInfoSyncAction implements Transformer<Boolean> {
            final GroupInfoCallback owner;

            GroupInfoSyncAction(GroupInfoCallback groupInfoCallback) {
                this.owner = groupInfoCallback;
            }

            @Override
            public Boolean transform(Cancellable cancellable) {
                GroupInfoCallback groupInfoCallback = this.owner;
                groupInfoCallback.owner.fetchGroupInfo(groupInfoCallback.groupId, groupInfoCallback.what);
                return true;
            }
        }
    }

    private LoginCallback createInfoCallback(int i, long j) {
        return new GroupInfoCallback(this, j, i);
    }

    /**
     * Posts the locally stored group with what i; an id that isn't stored is posted as a null
     * parcelable, so receivers must handle null.
     */
    private Transformer<Boolean> createLoadGroupAction(final int i, final long j) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                Group groupById = GroupManager.getInstance().getGroupById(j);
                if (GroupInfoTask.this.handler != null) {
                    Message obtainMessage = GroupInfoTask.this.handler.obtainMessage();
                    obtainMessage.what = i;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bundleKeyGroup", groupById);
                    obtainMessage.setData(bundle);
                    GroupInfoTask.this.handler.sendMessage(obtainMessage);
                }
                return true;
            }
        };
    }

    /**
     * Unlike GroupInfoCallback, this runs fetchGroupInfo directly on whatever thread calls
     * onSuccess, and sends nothing from onError.
     */
    private LoginCallback createGroupInfoCallback(final int i, final long j) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                GroupInfoTask.this.fetchGroupInfo(j, i);
            }

            @Override
            public void onError(int i2, int i3) {
            }
        };
    }

    public void loadGroupAsync(int i, long j) {
        TaskExecutor2.getInstance().submit(createLoadGroupAction(i, j));
    }

    public void markGroupRead(final long j) {
        TaskExecutor2.getInstance().submit(createMarkReadAction(j));
    }

    /**
     * Blocking fetch that passes what 0, so with a handler set a successful fetch also posts a
     * message with what 0.
     */
    public Group getGroup(long j) {
        GetGroupResult fetchGroupInfo = fetchGroupInfo(j, 0);
        if (fetchGroupInfo == null) {
            return null;
        }
        return fetchGroupInfo.getGroup();
    }

    public void syncGroupInfo(int i, long j) {
        ServerCallbackDispatcher.logoutServer(createInfoCallback(i, j));
    }

    public void fetchGroupInfoAsync(int i, long j) {
        ServerCallbackDispatcher.logoutServer(createGroupInfoCallback(i, j));
    }
}
