/*
 * Hosts the team management list and drives its data. On creation it reads the group id, requests
 * group info and registers an observer on the group member content URI. Every asynchronous result
 * comes back to one MessageHandler, which holds the fragment weakly, hides the progress, and then
 * either consumes the message in dispatchMessage or routes it in its switch. Message 352 stores
 * the group and rebuilds the menu, and message 153 hands the member list to
 * TeamManageActionHandler for delete filtering. Messages 177 and 56580 lead to deleting the group
 * locally, which ends with 274; that brings up the group chat screen to close and finishes this
 * activity.
 */
package com.huawei.sns.ui.member.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupDeleteTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberQueryTask;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.group.GroupNoticeObserver;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Team manager fragment.
 */
public class TeamManageFragment extends FunctionFragment {
    private static final String TAG = "TeamManageFragment";

    /**
     * Created together with the fragment, so it exists before onCreateView registers it and hands
     * it to tasks.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Null until message 352 delivers group info; until then, dismissing the group and querying
     * members do nothing.
     */
    private Group group;

    /**
     * Stays 0 when no groupId argument was given.
     */
    private long groupId = 0L;

    private Button deleteButton;

    private TeamManageDataProvider dataProvider6;

    /**
     * Created once with the text of the first call; later calls reuse it, so the first text stays.
     */
    private LoadingDialog progressDialog;

    private GroupNoticeObserver groupObserver;

    private TeamManageActionHandler actionHandler;

    private AlertDialog confirmDialog = null;

    /**
     * obtain an instance of the team manage fragment.
     *
     * @return a new fragment instance.
     */
    public static TeamManageFragment newInstance() {
        return new TeamManageFragment();
    }

    /**
     * Dismiss the edit dialog of the action handler.
     */
    public void resetMemberList() {
        // Only closes the rename dialog; no member list is changed.
        if (actionHandler != null) {
            actionHandler.dismissEditDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The group id must be read before the action handler and the info request below use it.
        readGroupIdArgument();
        setHasOptionsMenu(true);
        HandlerRegistry.register(12, handler);

        actionHandler = new TeamManageActionHandler(getActivity(), handler, groupId);
        // Shows loading progress, which the MessageHandler hides when the next message of any kind
        // arrives.
        requestGroupInfo();
        registerGroupObserver();
        return rootView;
    }

    /**
     * to register group observer.
     */
    private void registerGroupObserver() {
        groupObserver = new GroupNoticeObserver(handler);
        if (getActivity() != null) {
            // The true flag also reports changes to URIs beneath the member URI.
            getActivity().getContentResolver().registerContentObserver(GroupMemberColumns.groupMemberUri,
                    true, groupObserver);
        }
    }

    /**
     * Request group information.
     */
    private void requestGroupInfo() {
        showProgress(SnsResource.sns_loading);
        HwsnsLogger.debug(TAG, "requesting group info.");
        GroupManager.getInstance().syncGroupInfo(handler,
                352,
                groupId);
    }

    private void readGroupIdArgument() {
        // Any failure while reading the arguments only logs and leaves groupId at 0.
        try {
            Bundle args = getArguments();
            if (args != null) {
                groupId = args.getLong("groupId", 0L);
            }
        } catch (Throwable e) {
            HwsnsLogger.error(TAG, "onCreateView exception");
        }
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new GroupNodeFactory();
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        dataProvider6 = new TeamManageDataProvider(getActivity());
        return dataProvider6;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(SnsLayoutRes.sns_team_mamanger_fragment, container, false);
        recyclerView = (HwRecyclerView) rootView.findViewById(ResourceIds27.common_recycleview);
        deleteButton = (Button) rootView.findViewById(ResourceIds27.button_delete_quit);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDismissGroup();
            }
        });

        setupRecyclerView(getContext(), recyclerView);
    }

    @Override
    public void onItemClick(FunctionViewHolder viewHolder) {
        // Drops clicks that TimeFormatUtils throttles within an 800 ms window, so a fast double
        // tap is not acted on twice.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.onItemClick(viewHolder);
        }
    }

    @Override
    public void onItemLongClick(FunctionViewHolder viewHolder) {
        // A long press acts exactly like a click.
        onItemClick(viewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including a cancel, leads to a refresh; the reply arrives as message 152.
        super.onActivityResult(requestCode, resultCode, data);
        // Refresh group info on any result.
        requestGroupInfoForUpdate();
    }

    /**
     * Request group information for updating.
     */
    private void requestGroupInfoForUpdate() {
        HwsnsLogger.info(TAG, "requestGroupInfoForUpdate.");
        // Uses 152 rather than 352, so the reply goes to handleUpdateGroupInfo, which only checks
        // for deletion, instead of replacing the group and rebuilding the menu.
        GroupManager.getInstance().syncGroupInfo(handler,
                152,
                groupId);
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer added in onCreateView.
        if (getActivity() != null && groupObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupObserver);
        }
        dismissConfirmDialog();
        super.onDestroy();
    }

    /**
     * Dismiss confirm dialog.
     */
    private void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Confirm dismiss group.
     */
    private void confirmDismissGroup() {
        DialogHelper.ConfirmCancelListener cancelListener = new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // Does nothing if group info has not arrived yet.
                if (group != null) {
                    dismissGroup();
                }
            }

            @Override
            public void performCancel() {
                // when cancel the menu,ignore
            }
        };
        confirmDialog = DialogHelper.showCustomBottomDialog(getActivity(),
                getString(SnsResource.sns_dissmiss_group_title),
                getString(SnsResource.sns_dissmiss_group_content),
                SnsResource.sns_cancel,
                SnsResource.sns_confirm,
                cancelListener);
    }

    /**
     * Dismiss group.
     */
    private void dismissGroup() {
        if (group != null) {
            // The progress stays up until the handler receives the next message.
            showProgress(SnsResource.sns_waiting);
            GroupDeleteTask task = new GroupDeleteTask(handler);
            task.dismissGroup(group);
        }
    }

    /**
     * Reset lists including current view's and Provider's.
     */
    private void refreshViews() {
        if (actionHandler != null) {
            // The action handler gets the group even when it is null, so the rename dialog's
            // default text follows the latest info.
            actionHandler.setGroup(group);
        }
        if (group != null) {
            // The menu is rebuilt only when a group is known.
            dataProvider6.loadItems(group);
        }
    }

    /**
     * Show loading progress dialog.
     */
    private void showProgress(int stringId) {
        Activity activity = getActivity();
        // Skips showing the dialog when the fragment is detached or the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), getString(stringId), true);
        }
        progressDialog.show();
    }

    /**
     * Hide progress dialog.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            // hide keeps the dialog object so showProgress can reuse it.
            progressDialog.hide();
        }
    }

    /**
     * Request group members.
     */
    private void requestGroupMembers() {
        // Needs group info; the reply comes back as message 153.
        if (group != null) {
            GroupMemberQueryTask task = new GroupMemberQueryTask(handler);
            task.postGroupMemberDetails(
                    153,
                    group);
        }
    }

    private void onMessageResult(Message msg) {
        // For message 593, obj carries the new name. The local group is renamed and the menu
        // rebuilt without another server request; a null obj only closes the dialogs.
        hideProgress();
        resetMemberList();
        if (msg.obj != null && group != null) {
            group.setGroupName(msg.obj.toString());
            refreshViews();
        }
    }

    private static void clearChatRecordAndSync(final long groupId, final Handler handler) {
        // Being static, the task captures only the id and handler, not the fragment. The local
        // delete runs on TaskExecutor2, and the callback does not read the future: it sends 274
        // whenever it is called.
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancelled) {
                GroupManager.getInstance().deleteGroupById(groupId, true);
                return true;
            }
        }, new TaskCallback<Boolean>() {
            @Override
            public void onResult(TaskFuture<Boolean> future) {
                handler.sendEmptyMessage(274);
            }
        });
    }

    private void handleUpdateGroupInfo(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        HwsnsLogger.info(TAG, "doUpdateGroupInfoResult.");
        SafeBundle subBundle = new SafeBundle(bundle);
        Group group = (Group) subBundle.getParcelable("bundleKeyGroup");
        if (group == null) {
            return;
        }
        // Only a bit-flags value of exactly 1 counts as deleted here; any other value, including 1
        // combined with other bits, is ignored.
        if (group.getBitFlags() == 1) {
            onGroupDeleted();
        }
    }

    private void onGroupDeleted() {
        HwsnsLogger.info(TAG, "handDeleteGroupSuccess.");
        // Bring GroupChatActivity to the top and ask it to close itself.
        Intent intent = new Intent(getActivity(), GroupChatActivity.class);
        intent.putExtra("destroyActivityFromOutside", true);
        // With CLEAR_TOP, an existing GroupChatActivity in the task has the activities above it
        // closed instead of getting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentUtils.safeStartActivity(getActivity(), intent);
        // Then closes this screen as well.
        getActivity().finish();
    }

    private void showGroupError(int errorCode) {
        // 1004 and 1008 get their own text, and any other code gets the common error text. 1016
        // only logs, so title stays null and no dialog shows.
        int resId = -1;
        String title = null;
        if (errorCode == 1004) {
            resId = SnsResource.sns_no_authority;
            title = getString(resId);
        } else if (errorCode == 1008) {
            resId = SnsResource.sns_normal_group_not_exist;
            title = getString(resId);
        } else if (errorCode == 1016) {
            HwsnsLogger.info(TAG, "requestGroupException else");
        } else {
            // For other error codes, show common error.
            resId = SnsResource.sns_get_normao_groupinfo_error;
            title = getString(resId);
        }
        if (title == null) {
            return;
        }
        // Passing false means that confirming the dialog finishes the activity, as traced in
        // showMessageDialog.
        showMessageDialog(title, false);
    }

    private void showErrorToast(int eventType, int errorCode) {
        int resId = -1;
        // 227, the pair 1008 and 1010, and 1029 show fixed toasts, and 1016 shows nothing. Any
        // other code is mapped through SNSHttpCode together with the event type.
        if (errorCode == 227) {
            resId = SnsResource.sns_invite_num_limite_normal;
            ToastUtils2.showActivityToastRes(getActivity(), resId);
        } else if ((errorCode == 1008)
                || (errorCode == 1010)) {
            resId = SnsResource.sns_not_group_member;
            ToastUtils2.showActivityToastRes(getActivity(), resId);
        } else if (errorCode == 1029) {
            resId = SnsResource.sns_contain_limited_text;
            ToastUtils2.showActivityToastRes(getActivity(), resId);
        } else if (errorCode == 1016) {
            return;
        } else {
            int errRes = SNSHttpCode.getErrResId(eventType, errorCode);
            ToastUtils2.showActivityToastRes(getActivity(), errRes);
        }
    }

    private void setMemberList(ArrayList<GroupMember> list) {
        // A null list is ignored, so the previously cached list stays in the action handler.
        if ((actionHandler != null) && (list != null)) {
            actionHandler.setMembers(list);
        }
    }

    private void showMessageDialog(String message, final boolean isFinishActivity) {
        DialogHelper.showMessageViewDialog(getActivity(), message, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                // True returns without closing anything; false finishes the host activity through
                // AppUtils.
                if (isFinishActivity) {
                    return;
                }
                com.huawei.sns.util.AppUtils.finishActivity(getActivity());
            }
        });
    }

    private static class MessageHandler extends Handler {
        /**
         * A weak reference keeps pending messages from holding the fragment in memory after it is
         * gone.
         */
        private WeakReference<TeamManageFragment> fragmentRef;

        public MessageHandler(TeamManageFragment fragment) {
            this.fragmentRef = new WeakReference<TeamManageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the fragment is collected or its activity is gone or
            // finishing.
            TeamManageFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Progress is hidden before dispatching, so any reply, success or error, ends the
            // spinner.
            fragment.hideProgress();
            HwsnsLogger.debug(TAG, "handle message: " + msg.what + "," + msg.arg1 + "," + msg.arg2);
            // Messages consumed by dispatchMessage skip the switch.
            if (dispatchMessage(msg, fragment)) {
                return;
            }
            switch (msg.what) {
                case 178:
                case 226:
                case 2730:
                case 194:
                    // arg1 carries the event type and arg2 the error code.
                    fragment.showErrorToast(msg.arg1, msg.arg2);
                    break;
                case 193:
                    fragment.showGroupError(msg.arg2);
                    break;
                case 352:
                    // A value that is not a Group leaves the current group and the views
                    // unchanged.
                    Object obj = msg.getData().get("bundleKeyGroup");
                    if (obj instanceof Group) {
                        fragment.group = (Group) obj;
                        fragment.refreshViews();
                    }
                    break;
                case 593:
                    fragment.onMessageResult(msg);
                    break;
                case 152:
                    fragment.handleUpdateGroupInfo(msg.getData());
                    break;
                case 595:
                    fragment.showProgress(SnsResource.sns_waiting);
                    break;
                default:
                    break;
            }
        }

        /**
         * Handles the messages that need no further processing.
         *
         * @param msg a given message
         * @param activity the fragment handling the messages
         *
         * @return true if the message was handled here, false otherwise.
         */
        private boolean dispatchMessage(Message msg, TeamManageFragment activity) {
            switch (msg.what) {
                case 594:
                    activity.hideProgress();
                    return true;
                case 145:
                    // Asks for the member list; the reply comes back as 153.
                    activity.requestGroupMembers();
                    return true;
                case 153:
                    final Bundle data = msg.getData();
                    if (data != null) {
                        final SafeBundle subBundle = new SafeBundle(data);
                        // The list may be null, in which case setMemberList ignores it.
                        ArrayList<GroupMember> list = subBundle
                                .getParcelableArrayList("bundleKeyGroupMemberList");
                        activity.setMemberList(list);
                    }
                    return true;
                case 274:
                    activity.onGroupDeleted();
                    return true;
                case 177:
                    // Group delete, clear local chat records.
                    ChatManager.getInstance().clearChatRecord(activity.groupId, true,
                            new ClearChatCallback(activity.groupId, activity.handler));
                    return true;
                case 56580:
                    // Skips clearing the chat and goes straight to the local delete, which ends
                    // with 274.
                    TeamManageFragment.clearChatRecordAndSync(activity.groupId, activity.handler);
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Whatever the clear result, it logs the code and continues to the local delete; once
         * called, it always goes on toward message 274.
         */
        private static class ClearChatCallback implements ChatManager.ResultCallback<Long> {
            private Handler handler;
            long groupId = 0L;

            public ClearChatCallback(long groupId, Handler handler) {
                this.groupId = groupId;
                this.handler = handler;
            }

            @Override
            public void onResult(Integer result) {
                if (result == 0) {
                    HwsnsLogger.warn(TAG, "clearChatRecordAndSyncServer Success ErrCode:" + result);
                } else {
                    HwsnsLogger.warn(TAG, "clearChatRecordAndSyncServer Failure ErrCode:" + result);
                }
                TeamManageFragment.clearChatRecordAndSync(groupId, handler);
            }
        }
    }
}
