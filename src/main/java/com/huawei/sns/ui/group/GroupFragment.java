/*
 * Shows one family group's details: a header with the group name, tag and image, and a recycler
 * list of member cards fed through GroupProvider, with extra actions for the owner. Background
 * tasks (GroupInfoTask, GroupMemberQueryTask, GroupMemberRequestTask, AddGroupMemberTask,
 * DeleteGroupMemberTask, GroupManager) report back as Messages to one GroupHandler. The handler
 * routes each message by its what code through dispatchUiMessage, then dispatchMessage, then its
 * own switch. Push notifications (onNotify), local broadcasts and three content observers also
 * lead back to that handler or to the same request methods. onCreate reads the group id and starts
 * the first sync; onCreateView registers the listeners, and onDestroy removes them again.
 */
package com.huawei.sns.ui.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountBindStatus;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.SnsDrawables;
import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import com.huawei.appgallery.quicknotekit.SnsStrings;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.contact.PermissionResultListener;
import com.huawei.sns.logic.group.AddGroupMemberTask;
import com.huawei.sns.logic.group.DeleteGroupMemberTask;
import com.huawei.sns.logic.group.GroupInfoTask;
import com.huawei.sns.logic.group.GroupInfoUpdater;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberConverter;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.group.GroupMemberQueryTask;
import com.huawei.sns.logic.group.GroupMemberRequestTask;
import com.huawei.sns.logic.notification.ChatNotifyState;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.notification.NotifyIDManager.NotifyType;
import com.huawei.sns.logic.push.PushObserverManager;
import com.huawei.sns.logic.push.PushObserverManager.Observer2;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupApplyCard;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.storage.db.UserTable;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface.EventType;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.dialog.DialogHelper.ConfirmCancelListener;
import com.huawei.sns.ui.dialog.DialogHelper.ConfirmListener;
import com.huawei.sns.ui.dialog.DialogHelper.ItemSelectListener;
import com.huawei.sns.ui.dialog.DialogHelper.TextInputCallback;
import com.huawei.sns.ui.dialog.EditWithErrDialogUtils;
import com.huawei.sns.ui.dialog.EditWithErrDialogUtils.EditDialogType;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.selector.ContactSelectorActivity;
import com.huawei.sns.ui.selector.UserSelectorActivity;
import com.huawei.sns.ui.user.ContentChangeObserver;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Registered as the GROUP_DETAIL push observer between onCreateView and onDestroy. Implements the
 * permission callback so that an all-granted result for request code 1 can show the split-screen
 * tip.
 */
public class GroupFragment extends FunctionFragment implements Observer2, PermissionResultListener {
    /**
     * Kept only so that releaseDialogs can dismiss the add-member chooser if it is still showing.
     */
    private AlertDialog addMemberDialog;

    /**
     * Despite its name, it is registered on UserTable.contentUri and reports changes through
     * handler.
     */
    private ContentChangeObserver groupObserver;

    private TextView groupNameView = null;

    private TextView groupTagView = null;

    private View imageLayout = null;

    private View headView = null;

    private ImageView groupImage = null;

    private LoadingDialog progressDialog;

    /**
     * Read from the launching intent in handleIntent; it stays 0 if no key is present. Every
     * GroupInfoTask call uses it, and onNotify uses it to drop pushes for other groups.
     */
    private long groupId;

    /**
     * Stays null until the first bound Group arrives from the handler. Most actions below quietly
     * do nothing while it is null.
     */
    private Group group = null;

    /**
     * Watches GroupMemberColumns.groupMemberUri and notifies through handler.
     */
    private GroupNoticeObserver memberObserver;

    private View nameLayout = null;

    /**
     * Watches GroupColumns.groupUri and notifies through handler.
     */
    private GroupSettingObserver imageObserver;

    private AlertDialog memberActionDialog;

    private TextView titleView = null;

    /**
     * Assigned in createDataProvider; refreshMemberView pushes member lists and the owner's add
     * card into it.
     */
    private GroupProvider provider = null;

    /**
     * Set only when the host activity is a GroupActivity; otherwise it stays null and bindGroup
     * skips the callback.
     */
    private GroupUpdateListener groupListener = null;

    /**
     * Recomputed on every bindGroup. It decides whether the add-member card is appended and
     * whether the name row can be edited.
     */
    private boolean isOwner = false;

    /**
     * Shared by the nickname dialog and the group-name dialog; only the most recently created one
     * is referenced here.
     */
    private AlertDialog editDialog;

    /**
     * Created for error code 1030 and dismissed separately in onDestroy, because releaseDialogs
     * does not cover it.
     */
    private AlertDialog bindPhoneDialog = null;

    /**
     * Every task is given this handler, so each result comes back as a Message to GroupHandler.
     */
    private Handler handler = new GroupHandler(this);

    /**
     * Handles the two local broadcast actions that registerReceiver subscribes to.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Activity act = getActivity();
            // Broadcasts that arrive after the activity is gone or finishing are dropped, so no
            // view work runs on a dead screen.
            if (act == null || act.isFinishing()) {
                return;
            }
            // Stores the new thumbnail and download URLs on the cached group before reloading the
            // image. If group is still null, refreshGroupImage does nothing.
            if ("GROUP_IMAGE_REFRESH_ACTION".equals(action)) {
                Bundle data = intent.getExtras();
                if (data != null) {
                    String thumbnailUrl = data.getString("groupImageUrl");
                    String downloadUrl = data.getString("groupImageDownloadUrl");
                    if (group != null) {
                        group.setAvatarUrl(thumbnailUrl);
                        group.setDescription(downloadUrl);
                    }
                    refreshGroupImage();
                }
            } else if ("TRANSFER_GROUP_ACTION".equals(action)) {
                // After a transfer, the group is re-read locally with code 841, which ends in
                // handleGroupInfo and rebinds ownership.
                requestLocalGroupInfo();
            }
        }
    };

    /**
     * Static, and holds the fragment only weakly, so queued messages do not keep a destroyed
     * fragment reachable.
     */
    private static class GroupHandler extends Handler {
        private WeakReference<GroupFragment> fragmentRef;

        public GroupHandler(GroupFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupFragment fragment = fragmentRef.get();
            // The fragment may already be collected, or its activity may be finishing, when a
            // delayed task reply arrives; both cases are ignored.
            if (fragment == null) {
                return;
            }

            Activity act = fragment.getActivity();
            if (act == null || act.isFinishing()) {
                return;
            }

            // handle UI message here
            if (fragment.dispatchUiMessage(msg, fragment)) {
                return;
            }

            if (fragment.dispatchMessage(msg, fragment)) {
                return;
            }

            switch (msg.what) {
                // Re-syncs with code 851, the same code that dispatchMessage sends to
                // handleGroupUpdate.
                case 129:
                    fragment.requestGroupInfoByType(851);
                    break;
                // Both codes re-run the member query, which is posted back as 835.
                case 145:
                case 4113:
                    fragment.requestMemberList();
                    break;
                case 193:
                    // For this code the error value travels in arg2, not arg1.
                    fragment.showGroupError(msg.arg2);
                    break;
                // Codes 885 and 886 come from onNotify; each shows its toast and then closes the
                // screen.
                case 885:
                    ToastUtils2.showActivityToast(act, act.getString(SnsStrings.sns_group_dissolution_notify));
                    fragment.closeActivity();
                    break;
                case 886:
                    ToastUtils2.showActivityToast(act, act.getString(SnsStrings.sns_removed_by_manager));
                    fragment.closeActivity();
                    break;
                // 887 is the code requestGroupInfo passes to syncGroupInfo; the reply closes the
                // screen only if it carries no group.
                case 887:
                    fragment.handleGroupNullMessage(msg, fragment);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a TaskDispatcher job that collects the ids of the current members and opens a
     * selector that ignores them. It returns false without opening anything when group is null.
     * Because it is static, the fragment is passed in explicitly.
     */
    private static Transformer<Boolean> createMemberSelectTask(final boolean isContact, final Group group,
            final GroupFragment groupFragment) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                if (group == null) {
                    return false;
                }
                // Reads the member cache from GroupMemberManager, not from the provider's list.
                ArrayList<GroupMember> currentMembers = GroupMemberManager.getInstance()
                        .getGroupMembers(group.getGroupId());
                int size = currentMembers.size();
                long[] gids = new long[size];
                // Example: with three cached members where the second entry is null, gids becomes
                // {id0, 0, id2}; a null entry leaves its slot at 0.
                for (int i = 0; i < size; ++i) {
                    GroupMember groupMember = currentMembers.get(i);
                    if (groupMember != null) {
                        gids[i] = groupMember.getUserId();
                    }
                }

                startSelector(groupFragment, isContact, gids);
                return true;
            }
        };
    }

    /**
     * Only hides the dialog, so showProgress can show the same LoadingDialog instance again.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    public void dismissEditDialog() {
        if (editDialog != null) {
            // The flag is set through DialogHelper before dismiss, the same way every other path
            // that closes editDialog does.
            DialogHelper.setShowingField(editDialog, true);
            editDialog.dismiss();
        }
    }

    /**
     * Launches the contact selector, or the user selector with select_type 0. The result comes
     * back to onActivityResult under request code 1.
     */
    private static void startSelector(GroupFragment f, boolean isContact, long[] gids) {
        Activity act = (f != null) ? f.getActivity() : null;
        if (act != null && !act.isFinishing()) {
            Intent intent = new Intent();
            if (isContact) {
                intent.setClass(act, ContactSelectorActivity.class);
            } else {
                intent.setClass(act, UserSelectorActivity.class);
                intent.putExtra("select_type", 0);
            }
            intent.putExtra("ignore_list", gids);
            f.startActivityForResult(intent, 1);
        }
    }

    private void closeActivity() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            AppUtils.finishActivity(getActivity());
        }
    }

    /**
     * Returns true when the code was handled, which stops GroupHandler from checking further
     * tables.
     */
    private boolean dispatchMessage(Message msg, GroupFragment fragment) {
        switch (msg.what) {
            // 841 is the code of requestLocalGroupInfo.
            case 841:
                fragment.handleGroupInfo(msg, fragment);
                break;
            // 840 is the code used by handleIntent and push type 9.
            case 840:
                fragment.handleGroupMessage(msg, fragment);
                break;
            // 835 is the code requestMemberList posts with.
            case 835:
                fragment.handleMemberListMessage(msg, fragment);
                break;
            // 849 comes from requestGroupInfoByPush, and 851 comes from handler code 129.
            case 849:
            case 851:
                fragment.handleGroupUpdate(msg, fragment);
                break;
            case 593:
                fragment.handleNameModified(msg, fragment);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Handles progress, toast and error replies. For error codes, arg1 holds the operation type
     * and arg2 holds the error code.
     */
    private boolean dispatchUiMessage(Message msg, GroupFragment fragment) {
        switch (msg.what) {
            case 194:
            case 195:
            case 226:
                // The progress is hidden first, so an error never leaves the loading dialog on
                // screen.
                fragment.dismissProgress();
                fragment.handleErrorCode(msg.arg1, msg.arg2);
                break;
            case 228:
                ToastUtils2.showActivityToastRes(fragment.getActivity(), SnsStrings.sns_have_invited);
                break;
            case 196:
                // Closes both the edit dialog and the progress together.
                fragment.dismissEditDialog();
                fragment.dismissProgress();
                break;
            case 2730:
                fragment.dismissProgress();
                // The toast text is resolved from the arg1 and arg2 pair through SNSHttpCode.
                ToastUtils2.showActivityToastRes(fragment.getActivity(),
                        SNSHttpCode.getErrResId(msg.arg1, msg.arg2));
                break;
            default:
                return false;

        }
        return true;
    }

    /**
     * Reply to a name update: msg.obj holds the new text, which is written to groupNameView
     * through setTitleText.
     */
    private void handleNameModified(Message msg, GroupFragment fragment) {
        dismissProgress();
        dismissEditDialog();
        if (msg.obj != null) {
            fragment.setTitleText(msg.obj.toString());
        }
    }

    /**
     * Maps an error code to a toast or dialog; operType is only used by code 1009 and by the
     * default lookup. Example: handleGroupMessage calls it with (0, 1008), which shows the
     * not-a-member toast and finishes the activity.
     */
    private void handleErrorCode(int operType, int errorCode) {
        switch (errorCode) {
            case 227:
                ToastUtils2.showActivityToastRes(getActivity(), SnsStrings.sns_invite_group_num_limite);
                break;
            case 229:
                ToastUtils2.showActivityToastRes(getActivity(), SnsStrings.sns_invite_more_req);
                break;
            case 1008:
            case 1010:
                ToastUtils2.showActivityToastRes(getActivity(), SnsStrings.sns_not_family_member);
                AppUtils.finishActivity(getActivity());
                break;
            case 1009:
                // The partial-invite toast and the member reload happen only for operation types
                // above 1.
                if (operType > 1) {
                    ToastUtils2.showActivityToastRes(getActivity(), SnsStrings.sns_invite_user_part_member);
                    loadMembers();
                }
                break;
            case 1029:
                // The length error is drawn inside the open edit dialog instead of as a toast.
                if (editDialog != null) {
                    EditWithErrDialogUtils.showLengthError(editDialog);
                }
                break;
            case 1030:
                // The dialog is kept in bindPhoneDialog so that onDestroy can dismiss it.
                bindPhoneDialog = DialogHelper.showSetupDialog(
                        getString(SnsStrings.sns_create_group_bind_phone_common_tip), getActivity());
                break;
            // 1016 is deliberately silent here, as it is in showGroupError.
            case 1016:
                break;
            default:
                ToastUtils2.showActivityToastRes(getActivity(), SNSHttpCode.getErrResId(operType, errorCode));
        }
    }

    /**
     * Reply to the initial 840 sync. A group with bitFlags 1 is bound and then fetched again
     * through the 849 path. Any other flags are treated as error 1008. A reply with no group falls
     * back to a local load (841).
     */
    private void handleGroupMessage(Message msg, GroupFragment fragment) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }

        SafeBundle safeBundle = new SafeBundle(bundle);
        Group group = (Group) safeBundle.getParcelable("bundleKeyGroup");
        if (group != null) {
            if (group.getBitFlags() == 1) {
                fragment.bindGroup(group);
                fragment.requestGroupInfoByPush();
            } else {
                fragment.handleErrorCode(0, 1008);
            }
        } else {
            fragment.requestLocalGroupInfo();
        }
    }

    /**
     * Reply to the local 841 load. Unlike handleGroupMessage, it issues no follow-up request and
     * ignores a missing group, so the 840 and 841 paths cannot loop on each other.
     */
    private void handleGroupInfo(Message msg, GroupFragment fragment) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        Group group = (Group) safeBundle.getParcelable("bundleKeyGroup");
        if (group != null) {
            if (group.getBitFlags() == 1) {
                fragment.bindGroup(group);
            } else {
                fragment.handleErrorCode(0, 1008);
            }
        }
    }

    private void handleGroupDeleted() {
        closeActivity();
    }

    /**
     * Closes the screen only when the reply bundle exists but holds no group; a reply that carries
     * a group is ignored.
     */
    private void handleGroupNullMessage(Message msg, GroupFragment fragment) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            SafeBundle safeBundle = new SafeBundle(bundle);
            Group group = (Group) safeBundle.getParcelable("bundleKeyGroup");
            if (group == null) {
                fragment.handleGroupDeleted();
            }
        }
    }

    /**
     * Passes the parcelled member list and its normal-member count to refreshMemberView; a missing
     * list is ignored.
     */
    private void handleMemberListMessage(Message msg, GroupFragment fragment) {
        Bundle data = msg.getData();
        if (data != null) {
            SafeBundle bundle = new SafeBundle(data);
            ArrayList<GroupMember> list = bundle.getParcelableArrayList("bundleKeyGroupMemberList");
            int totalNum = bundle.getInt("bundleKeyNormalMemberCount");
            if (list != null) {
                fragment.refreshMemberView(list, totalNum);
            }
        }
    }

    /**
     * Passes the current group and the received one to GroupInfoUpdater.copyGroupInfo, then
     * refreshes name and image. Ownership, tag and click handlers are not recomputed on this path.
     */
    private void handleGroupUpdate(Message msg, GroupFragment fragment) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            SafeBundle sBundle = new SafeBundle(bundle);
            Group group = (Group) sBundle.getParcelable("bundleKeyGroup");
            if (group != null) {
                fragment.changeGroupOwner(group);
            }
        }
    }

    private void setTitleText(String groupName) {
        // Empty names are skipped, so the previous text stays in place.
        if (!TextUtils.isEmpty(groupName)) {
            if (groupNameView != null) {
                groupNameView.setText(groupName);
            }
        }
    }

    private void setHeaderArrowVisible(boolean visible) {
        int visibility;
        if (visible) {
            // GONE rather than INVISIBLE, so hidden arrows take up no layout space.
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        if (headView != null) {
            headView.findViewById(SnsIds.image_arrow_name).setVisibility(visibility);
            headView.findViewById(SnsIds.image_arrow_image).setVisibility(visibility);
        }
    }

    /**
     * Callers check that group is non-null first. The progress shown here is hidden later by a
     * handler reply.
     */
    private void updateGroupName(String name) {
        showProgress();
        GroupManager.getInstance().updateGroupRemark(handler, group.getGroupId(), name);
    }

    /**
     * Example: with totalNum 5, the title is the member-name string followed by the count string
     * built from 5. Under an English locale it is upper-cased with Locale.ENGLISH, so the casing
     * does not depend on the device locale.
     */
    private void refreshMemberView(ArrayList<GroupMember> memberList, int totalNum) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (titleView != null) {
            String title = getString(SnsStrings.sns_family_member_name)
                    + getString(SnsStrings.sns_member_count, totalNum);
            if (UiUtil.isEnglishLocale()) {
                titleView.setText(title.toUpperCase(Locale.ENGLISH));
            } else {
                titleView.setText(title);
            }
        }

        if (provider != null) {
            provider.setMembers(memberList);
            // Only the owner gets the trailing add-member card. It is added after setMembers, so
            // it follows the member cards.
            if (isOwner) {
                GroupApplyCard addGroupMemberCard = new GroupApplyCard(
                        EventType.GROUP_ADD_MEMBER_EVENT);
                provider.addCardAndRefresh(addGroupMemberCard);
            }
        }
        refreshGroupImage();
    }

    private void refreshGroupImage() {
        if (groupImage != null && group != null) {
            // The image is loaded by group id, not from the URLs stored on the group.
            GroupImageLoader.loadGroupImageDefault(groupImage, group.getGroupId());
        }
    }

    private void refreshGroupName() {
        if (group != null) {
            if (groupNameView != null && group.getGroupName() != null) {
                groupNameView.setText(group.getGroupName());
            }
        }
    }

    /**
     * editDialog is dismissed even if it is not showing; the other two dialogs are dismissed only
     * while visible.
     */
    private void releaseDialogs() {
        dismissProgress();
        if (editDialog != null) {
            DialogHelper.setShowingField(editDialog, true);
            editDialog.dismiss();
        }
        if (memberActionDialog != null && memberActionDialog.isShowing()) {
            memberActionDialog.dismiss();
        }
        if (addMemberDialog != null && addMemberDialog.isShowing()) {
            addMemberDialog.dismiss();
        }
    }

    /**
     * These must stay the same two actions that the receiver checks.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("GROUP_IMAGE_REFRESH_ACTION");
        filter.addAction("TRANSFER_GROUP_ACTION");
        LocalBroadcastManager manager = getBroadcastManager();
        if (manager != null) {
            manager.registerReceiver(receiver, filter);
        }
    }

    private LocalBroadcastManager getBroadcastManager() {
        // Needs an attached activity, because getActivity() supplies the context.
        return LocalBroadcastManager.getInstance(getActivity());
    }

    private void unregisterReceiver() {
        LocalBroadcastManager manager = getBroadcastManager();
        if (manager != null) {
            manager.unregisterReceiver(receiver);
        }
    }

    /**
     * Relies on registerObservers having run; an observer that was never created is skipped.
     */
    private void unregisterObservers() {
        if (memberObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(memberObserver);
        }
        if (groupObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupObserver);
        }
        if (imageObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(imageObserver);
        }
    }

    /**
     * All three observers report to the same handler and also watch descendant URIs (true).
     */
    private void registerObservers() {
        memberObserver = new GroupNoticeObserver(handler);
        groupObserver = new ContentChangeObserver(handler);
        imageObserver = new GroupSettingObserver(handler);
        getActivity().getContentResolver().registerContentObserver(GroupMemberColumns.groupMemberUri,
            true, memberObserver);
        getActivity().getContentResolver().registerContentObserver(UserTable.contentUri, true,
            groupObserver);
        getActivity().getContentResolver().registerContentObserver(GroupColumns.groupUri,
            true, imageObserver);
    }

    /**
     * If both keys are present, sns_sdk_key_group_id wins because it is read second. If neither is
     * present, groupId keeps its previous value.
     */
    private void readGroupIdFromIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("groupId")) {
                groupId = bundle.getLong("groupId");
            }
            if (bundle.containsKey("sns_sdk_key_group_id")) {
                groupId = bundle.getLong("sns_sdk_key_group_id");
            }
        }
    }

    /**
     * The field is set first because every step below reads it. Ownership, header arrows, tag,
     * click handlers and name are then applied, and finally both the local member query (835) and
     * a GroupMemberRequestTask fetch are started.
     */
    private void bindGroup(Group curGroup) {
        this.group = curGroup;
        if (groupListener != null) {
            groupListener.onGroupChanged(group);
        }
        int tagId;
        // Owner mode is chosen when the group's getCreateTime() value equals the signed-in user
        // id; onItemLongClick uses the same comparison.
        if (group.getCreateTime() == AccountManager.getInstance().getUserId()) {
            isOwner = true;
            setHeaderArrowVisible(true);
            tagId = SnsStrings.sns_edit_family_group_image;
        } else {
            isOwner = false;
            setHeaderArrowVisible(false);
            tagId = SnsStrings.sns_family_group_image;
        }
        // The tag string changes with ownership, and the header click handlers are rebound on
        // every bind.
        setGroupTagText(tagId);
        bindHeaderClicks();
        refreshGroupName();
        requestMemberList();
        loadMembers();
    }

    private void changeGroupOwner(Group group) {
        new GroupInfoUpdater().copyGroupInfo(this.group, group);
        refreshGroupName();
        refreshGroupImage();
    }

    private void setGroupTagText(int resId) {
        if (groupTagView != null) {
            groupTagView.setText(resId);
        }
    }

    /**
     * The query posts its result under 835, which dispatchMessage sends to
     * handleMemberListMessage.
     */
    private void requestMemberList() {
        if (group != null) {
            GroupMemberQueryTask t = new GroupMemberQueryTask(handler);
            t.postGroupMembers(835, group);
        }
    }

    private void confirmRemoveMember(final GroupMember member) {
        // Members whose getGender() returns 2 are removed at once; all others need confirmation in
        // a dialog whose title and message both use the translated best name.
        if (member.getGender() == 2) {
            removeMember(member);
        } else {
            String name = member.getBestName();
            DialogHelper.showConfirmCancelDialog(getActivity(),
                    getString(SnsStrings.sns_delete_member_title, LocaleTextUtil.translateString(name)),
                    getString(SnsStrings.sns_delete_member_message, LocaleTextUtil.translateString(name)),
                    SnsStrings.sns_cancel, SnsStrings.sns_delete, new ConfirmCancelListener() {
                        @Override
                        public void performCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            removeMember(member);
                        }
                    });
        }
    }

    private void removeMember(GroupMember member) {
        new DeleteGroupMemberTask(handler).deleteMember(getActivity(), 0, member);
    }

    /**
     * Shows a dialog for a group-load error; 1016 shows nothing. On confirm the activity finishes
     * in every case, and for 1008 the group is first marked read through a GroupInfoTask that has
     * no handler.
     */
    private void showGroupError(int errCode) {
        String errMsg;
        switch (errCode) {
            case 1004:
                errMsg = getString(SnsStrings.sns_no_authority);
                break;
            case 1008:
                errMsg = getString(SnsStrings.sns_normal_group_not_exist);
                break;
            case 1016:
                errMsg = null;
                break;
            default:
                errMsg = getString(SnsStrings.sns_get_groupinfo_error);
        }

        if (errMsg == null) {
            return;
        }
        DialogHelper.showMessageViewDialog(getActivity(), errMsg, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (errCode == 1008) {
                    new GroupInfoTask(null).markGroupRead(groupId);
                }
                GroupFragment.this.getActivity().finish();
            }
        });
    }

    private void requestGroupInfoByPush() {
        // The reply arrives as 849 and goes to handleGroupUpdate.
        new GroupInfoTask(handler).loadGroupAsync(849, groupId);
    }

    private void requestLocalGroupInfo() {
        // The reply arrives as 841 and goes to handleGroupInfo.
        new GroupInfoTask(handler).loadGroupAsync(841, groupId);
    }

    /**
     * The type given here becomes the what code of the reply handled by GroupHandler.
     */
    private void requestGroupInfoByType(int type) {
        GroupInfoTask t = new GroupInfoTask(handler);
        t.syncGroupInfo(type, groupId);
    }

    private void requestGroupInfo() {
        GroupInfoTask t = new GroupInfoTask(handler);
        t.syncGroupInfo(887, groupId);
    }

    /**
     * The fetch is skipped while no group is bound.
     */
    private void loadMembers() {
        if (group != null) {
            GroupMemberRequestTask t = new GroupMemberRequestTask(handler);
            t.fetchGroupMembers(group.getGroupId());
        }
    }

    /**
     * The group's bitFlags and the constant 3 are passed to the invite task together with the
     * chosen users.
     */
    private void addMembers(ArrayList<User> users) {
        if (group != null) {
            AddGroupMemberTask addgroup = new AddGroupMemberTask(handler);
            addgroup.inviteGroupMembers(group.getGroupId(), users, group.getBitFlags(), 3);
        }
    }

    /**
     * Group-name editor: empty input only shows a toast and leaves the dialog open, unchanged
     * input closes it, and anything else sends the update if a group is bound.
     */
    private void showEditDialog(String title, final String nameRef, String editDesc,
            EditDialogType dialogType) {
        editDialog = EditWithErrDialogUtils.createEditDialog(getActivity(), title, editDesc,
                nameRef, new TextInputCallback() {
                    @Override
                    public void onInputChanged(EditText editText) {
                    }

                    @Override
                    public void onInputSubmitted(EditText editText) {
                        String desc = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(desc)) {
                            ToastUtils2.showActivityToastRes(getActivity(), SnsStrings.sns_not_null);
                        } else if (desc.equals(nameRef)) {
                            DialogHelper.setShowingField(editDialog, true);
                            dismissEditDialog();
                        } else if (group != null) {
                            GroupFragment.this.updateGroupName(desc);
                        }
                    }
                }, false, dialogType);
    }

    /**
     * Relies on onCreate having set nameLayout and imageLayout. Only the owner gets a name-edit
     * listener; a non-owner's row just loses its selector background. Every member can open the
     * image screen.
     */
    private void bindHeaderClicks() {
        if (isOwner) {
            nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (group != null) {
                        GroupFragment.this.showModifyDialog(getString(SnsStrings.sns_edit_group_name),
                                group.getGroupName(), "", EditDialogType.TYPE_MODIFY_GROUP_NAME);
                    }
                }
            });
        } else {
            nameLayout.setBackgroundResource(SnsDrawables.sns_item_none_selector);
        }
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GroupHeadImageActivity.class);
                // The current Group is sent as a parcelable extra, so the image screen starts from
                // this fragment's cached copy.
                intent.putExtra("group", group);
                IntentUtils.safeStartActivity(getActivity(), intent);
            }
        });
    }

    /**
     * Creates the LoadingDialog once and reuses it. It is not shown while the activity is
     * finishing, and it needs an attached activity.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity(), getString(SnsStrings.sns_loading), true);
        }
        if (!getActivity().isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * The reference is kept so that refreshMemberView can feed the provider directly.
     */
    @Override
    protected FunctionDataProvider createDataProvider() {
        provider = new GroupProvider(getActivity());
        return provider;
    }

    /**
     * Any failure while reading extras is only logged, so the 840 sync still runs with whatever
     * groupId holds. Pending group-detail notifications of kinds 0 and 1 are then cancelled.
     */
    public void handleIntent(Intent intent) {
        try {
            readGroupIdFromIntent(intent);
        } catch (Throwable e) {
            HwsnsLogger.warn("GroupFragment", "GroupFragment get intent data exception ");
        }

        requestGroupInfoByType(840);
        NotifyIDManager.getInstance().cancelGroupDetail(groupId, new int[] {0, 1});
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        // rootView and recyclerView are fields of the base class.
        rootView = inflater.inflate(SnsLayouts.sns_activity_group_single_info, container, false);
        recyclerView = (HwRecyclerView) rootView.findViewById(SnsIds.list_group);
        setupRecyclerView(getContext(), recyclerView);
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        return new GroupNodeFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first sync starts before the header views exist. Its reply comes later through
        // handler, so bindGroup finds the header views already assigned.
        handleIntent(getActivity().getIntent());

        //set head view
        headView = getActivity().getLayoutInflater().inflate(SnsLayouts.sns_group_info_head_view, null, false);
        groupImage = (ImageView) headView.findViewById(SnsIds.image_group);
        groupNameView = (TextView) headView.findViewById(SnsIds.text_family_name);
        titleView = (TextView) headView.findViewById(SnsIds.text_title);
        groupTagView = (TextView) headView.findViewById(SnsIds.group_head_tag);
        // Arrows start hidden; bindGroup shows them only for the owner.
        setHeaderArrowVisible(false);
        nameLayout = headView.findViewById(SnsIds.layout_family_name);
        imageLayout = headView.findViewById(SnsIds.layout_family_image);
        headView.setOnClickListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Registration happens after the base class has built rootView, and it needs the activity
        // both for the broadcast manager and for the content resolver.
        registerReceiver();
        registerObservers();
        PushObserverManager.getInstance().register(PushObserverManager.PushObserverKey.GROUP_DETAIL, this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreateView registered, then closes every dialog this fragment may still
        // hold.
        unregisterReceiver();
        unregisterObservers();
        PushObserverManager.getInstance().unregister(PushObserverManager.PushObserverKey.GROUP_DETAIL);
        releaseDialogs();

        if (bindPhoneDialog != null && bindPhoneDialog.isShowing()) {
            bindPhoneDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the current-screen marker that onResume sets.
        ChatNotifyState.getInstance().reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels this group's detail notifications again each time the screen returns, then marks
        // this group detail as the current screen in ChatNotifyState.
        NotifyIDManager.getInstance().cancelGroupDetail(groupId, new int[] {0, 1});
        ChatNotifyState.getInstance().setCurrent(NotifyType.GroupDetail, groupId);
    }

    @Override
    public void onNotify(NotifyType type, Bundle bundle) {
        if (type == NotifyType.GroupDetail) {
            int pushType = PushObserverManager.getInstance().getNotifyType(bundle);
            // Push type 17 triggers a group sync without checking which group the push names.
            if (pushType == 17) {
                requestGroupInfo();
                return;
            }
            long groupId = PushObserverManager.getInstance().getGroupId(bundle);
            // Pushes with no group id, or for another group, are ignored; the local groupId
            // shadows the field here.
            if (groupId == 0 || this.groupId != groupId) {
                return;
            }
            switch (pushType) {
                case 2:
                    loadMembers();
                    break;

                case 7:
                    loadMembers();
                    break;

                case 3:
                    // Types 3 and 8 go through the handler, so the toast and the close also pass
                    // its activity checks.
                    handler.sendEmptyMessage(885);
                    break;

                case 8:
                    handler.sendEmptyMessage(886);
                    break;

                case 9:
                    // A transfer re-syncs with 840, so the reply rebinds the group and recomputes
                    // ownership.
                    requestGroupInfoByType(840);
                    HwsnsLogger.debug("GroupFragment", "group transfer,get local group info to refresh view.");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The item list depends on whether getGender() is 0. Item 0 removes the member, and item 1
     * re-invites the member converted to a User.
     */
    public void showMemberActions(final GroupMember member) {
        int itemsId = member.getGender() == 0
            ? LayoutIds2.remove_member_dialog_items
            : LayoutIds2.remove_invite_member_dialog_items;
        memberActionDialog = DialogHelper.showItemListDialog(getActivity(), itemsId,
            new ItemSelectListener() {
                @Override
                public void onItemSelected(int listItemId) {
                    if (listItemId == 0) {
                        confirmRemoveMember(member);
                    } else if (listItemId == 1) {
                        ArrayList<User> users = new ArrayList<>();
                        users.add(new GroupMemberConverter().groupMemberToUser(member));
                        addMembers(users);
                    }
                }
            });
    }

    @Override
    public void onItemClick(FunctionViewHolder vh) {
        if (vh == null || vh.getCard() == null) {
            return;
        }
        FunctionBaseCardBean card = vh.getCard();
        // View type 34 marks member cards and 35 marks the add-member card.
        if (card.getViewType() == 34 && card instanceof GroupMember) {
            GroupMember member = (GroupMember) card;
            // Tapping your own card edits your nickname instead of opening a detail page.
            if (member.getUserId() == AccountManager.getInstance().getUserId()) {
                String nickName = member.getNameWithFallback();
                showModifyDialog(getString(SnsStrings.sns_edit_group_nickname), nickName,
                    getString(SnsStrings.sns_edit_group_nickname_info), EditDialogType.TYPE_MODIFY_NICKNAME);
                return;
            }

            Intent userIntent = new Intent(getActivity(), UserDetailActivity.class);
            userIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putLong("bundleKeyUserId", member.getUserId());
            int srcType;
            // The source type sent to UserDetailActivity is 4 for members whose getGender() is 2
            // and 2 otherwise; both origins are Origin(6).
            if (member.getGender() == 2) {
                srcType = 4;
            } else {
                srcType = 2;
            }

            bundle.putParcelable("sns_frd_origin", new Origin(6));
            bundle.putParcelable("sns_my_origin", new Origin(6));
            bundle.putInt("bundleKeysrcType", srcType);
            bundle.putLong("bundleKeyGroupId", member.getGroupId());
            bundle.putInt("bundleKeyFriendAddType",
                    User.Channel.SUGGEST.ordinal());
            userIntent.putExtras(bundle);
            IntentUtils.safeStartActivity(getActivity(), userIntent);
        } else if (vh.getCard().getViewType() == 35) {
            showAddMemberDialog();
        }
    }

    @Override
    public void onItemLongClick(FunctionViewHolder vh) {
        if (vh == null || vh.getCard() == null) {
            return;
        }
        FunctionBaseCardBean card = vh.getCard();
        // Only the owner gets member actions, and never on their own card or while no group is
        // bound.
        if (card.getViewType() == 34 && card instanceof GroupMember) {
            GroupMember member = (GroupMember) card;
            if (group == null
                    || member.getUserId() == AccountManager.getInstance().getUserId()) {
                return;
            }
            if (group.getCreateTime() == AccountManager.getInstance().getUserId()) {
                showMemberActions(member);
            }
        }
    }

    /**
     * Nickname edits are handled inline here; group-name edits go to showEditDialog; other dialog
     * types do nothing. Unchanged input just closes the dialog.
     */
    private void showModifyDialog(String title, final String nameRef, String editDesc,
            EditDialogType dialogType) {
        if (dialogType == EditDialogType.TYPE_MODIFY_NICKNAME) {
            editDialog = EditWithErrDialogUtils.createEditDialog(getActivity(), title, editDesc,
                nameRef, new TextInputCallback() {
                    @Override
                    public void onInputChanged(EditText editText) {
                    }

                    @Override
                    public void onInputSubmitted(EditText editText) {
                        String desc = editText.getText().toString().trim();
                        if (desc.equals(nameRef)) {
                            DialogHelper.setShowingField(editDialog, true);
                            dismissEditDialog();
                        } else if (group != null) {
                            GroupFragment.this.updateNickname(desc);
                        }
                    }
                }, true, dialogType);
        } else if (dialogType == EditDialogType.TYPE_MODIFY_GROUP_NAME) {
            showEditDialog(title, nameRef, editDesc, dialogType);
        }
    }

    /**
     * Sends the nickname through GroupManager.updateGroupName; callers check that group is
     * non-null.
     */
    private void updateNickname(String nickname) {
        showProgress();
        GroupManager.getInstance().updateGroupName(handler, group.getGroupId(), nickname);
    }

    /**
     * Item 0 only shows the split-screen tip, item 1 opens the user selector and item 2 opens the
     * contact selector.
     */
    public void showAddMemberDialog() {
        addMemberDialog = DialogHelper.showItemListDialog(getActivity(),
            LayoutIds2.add_group_member, new ItemSelectListener() {
                @Override
                public void onItemSelected(int listItemId) {
                    if (listItemId == 0) {
                        showUnsupportedSplitTip();
                    } else if (listItemId == 1) {
                        startSelectMembers(false);
                    } else if (listItemId == 2) {
                        startSelectMembers(true);
                    }
                }
            });
    }

    private void startSelectMembers(final boolean isContact) {
        // group is captured when the task is submitted, and the selector is launched from inside
        // the dispatched task.
        TaskDispatcher.getInstance().submit(createMemberSelectTask(isContact, group, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and the base class is always called afterwards.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        Bundle bundle = new SafeIntent(data).getExtras();
                        if (bundle != null) {
                            // The user list read here goes straight to addMembers, which needs a
                            // bound group.
                            ArrayList<User> users = new SafeBundle(bundle).getParcelableArrayList("userList");
                            addMembers(users);
                        }
                    }
                    break;
                // After a phone-binding result, the cached account bind status is refreshed.
                case 2004:
                    HwsnsLogger.info("GroupFragment", "onSuccess, bind phone result.");
                    AccountBindStatus.getInstance().refreshStatus();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a GroupActivity leaves groupListener null; the cast failure is
            // only logged.
            groupListener = (GroupActivity) activity;
        } catch (ClassCastException e) {
            HwsnsLogger.warn("GroupFragment", "GroupFrame onAttach ClassCastException");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Pending permission requests are cancelled first, before any check on the result.
        PermissionsUtil2.cancelPendingRequests();
        if (requestCode != 1
            || grantResults == null || grantResults.length <= 0) {
            return;
        }
        // Only request code 1 with every permission granted leads to the split tip.
        if (PermissionsUtil2.allGranted(grantResults)) {
            showUnsupportedSplitTip();
        }
    }

    private void showUnsupportedSplitTip() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The toast appears only in multi-window mode; otherwise nothing is shown.
            if (UiUtil.isInMultiWindow(activity)) {
                ToastUtils2.showActivityToast(activity,
                    activity.getString(SnsStrings.sns_no_support_split_tip));
            }
        }
    }
}
