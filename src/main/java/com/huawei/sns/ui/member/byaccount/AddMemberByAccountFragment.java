/*
 * Searches for a user by phone number, email or account and invites them into a group. Submitting
 * a query first stores a normalized phone number or the trimmed text in searchKeyword, then hands
 * the raw query to the base search. A found user opens UserDetailActivity with the group id. A
 * not-found result in overseas regions offers a confirm dialog that invites the typed keyword
 * through AddGroupMemberTask. The task's replies arrive at MessageHandler, which holds the
 * fragment only weakly, shows a success toast for 228, and passes 226 to handleResult.
 */
package com.huawei.sns.ui.member.byaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.AddGroupMemberTask;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.usersearch.UserSearchBaseFragment;
import com.huawei.sns.ui.usersearch.UserSearchHandler;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AddMemberByAccountFragment extends UserSearchBaseFragment
        implements SearchView.OnQueryTextListener {

    /**
     * Reply target for AddGroupMemberTask. It is a separate MessageHandler from msgHandler, which
     * initMessageHandler creates for the base search.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Stays 0 until readGroupId finds it in the arguments in onCreateView.
     */
    private long groupId = 0;

    /**
     * Written on every query submit and read by inviteToGroup, so an invite always uses the last
     * submitted query.
     */
    private String searchKeyword = "";

    /**
     * type and code come from msg.arg1 and msg.arg2. 227 and 229 show fixed toasts. 231 and 232
     * show the server object's text in a dialog. 1008 and 1010 toast and then close the activity.
     * 1009 toasts. 1016 shows nothing. Any other code is turned into a string through
     * SNSHttpCode.getErrResId(type, code).
     */
    private void handleResult(int type, int code, Object infoBean) {
        if (code == 227) {
            //超过团队人员限制
            ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_invite_num_limite_normal);
        } else if (code == 229) {
            // 请求过于频繁
            ToastUtils2.showActivityToastRes(getActivity(), SnsResource.sns_invite_more_req);
        } else if (code == 231 || code == 232) {
            // With no object in the reply, nothing is shown for codes 231 and 232.
            if (infoBean != null) {
                showMessage(infoBean.toString());
            }
        } else if (code == 1008 || code == 1010) {
            ToastUtils2.showActivityToastRes(getActivity(),
                SnsResource.sns_not_group_member);
            AppUtils.finishActivity(getActivity());
        } else if (code == 1009) {
            ToastUtils2.showActivityToast(getActivity(),
                getString(SnsResource.sns_invite_join_group_fail_user_has_groupmember_tip));
        } else if (code != 1016) {
            ToastUtils2.showActivityToastRes(getActivity(), SNSHttpCode.getErrResId(type, code));
        }
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        // The provider is kept in the inherited dataProvider field as well as returned, so the
        // base class and this fragment share one instance.
        dataProvider = new AddMemberByAccountDataProvider(getActivity());
        return dataProvider;
    }

    @Override
    public void onUserFound(User user) {
        HwsnsLogger.info("AddMemberByAccountFragment", "enter setSearchResult");
        BiLogSender.getInstance().report(getActivity(), "661600019", null);
        Activity activity = getActivity();
        // The jump is skipped once the activity is gone or finishing. The report above is still
        // sent in that case.
        if (activity != null && !activity.isFinishing()) {
            jumpToUserDetail(user);
        }
    }

    /**
     * 跳转到用户详情
     */
    private void jumpToUserDetail(User user) {
        HwsnsLogger.info("AddMemberByAccountFragment", "enter handleJumpInviteUserActivity");
        hideProgress();
        Intent jumpIntent = new Intent(getActivity(), UserDetailActivity.class);
        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // All extras of the hosting intent are copied first, so the putExtra calls that follow
        // overwrite any keys that share a name.
        jumpIntent.putExtras(getActivity().getIntent());
        jumpIntent.putExtra("bundleKeysrcType", 5);
        jumpIntent.putExtra("bundleKeyGroupId",
            groupId);
        jumpIntent.putExtra("bundleKeyUserId",
            user.getUserId());
        // The account and its send flag are passed only when the user has a non-empty account.
        if (!TextUtils.isEmpty(user.getAccount())) {
            jumpIntent.putExtra("bundleKeyInviteTeamMemberUserAccount",
                    user.getAccount());
            jumpIntent.putExtra("bundleKeyInviteTeamMemberUserAccountTYPE",
                    user.getSendFlag());
        }
        IntentUtils.safeStartActivity(getActivity(), jumpIntent);
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        HwsnsLogger.info("AddMemberByAccountFragment", "enter onClick");
        FunctionBaseCardBean cardBean = holder.getCard();
        // Cards that are not User instances are ignored.
        if (cardBean != null && cardBean instanceof User) {
            jumpToUserDetail((User) cardBean);
        }
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {
        // A long press behaves exactly like a tap.
        onItemClick(holder);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (StringUtil2.isPhoneNumber(query)) {
            searchKeyword = PhoneNumberNormalizer.normalizePhoneNumber(query);
        } else {
            searchKeyword = query.trim();
        }
        return super.onQueryTextSubmit(query);
    }

    @Override
    public void initMessageHandler() {
        // Gives the base search the same message handling that invite replies use.
        msgHandler = new MessageHandler(this);
    }

    @Override
    public void showErrorMessage(int code) {
        HwsnsLogger.info("AddMemberByAccountFragment", "enter setNoSearchResult");
        BiLogSender.getInstance().report(getActivity(), "661600019", null);

        // The progress dialog is hidden before the liveness check, so it closes even when the
        // activity is finishing.
        if (progressDialog != null) {
            progressDialog.hide();
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            HwsnsLogger.info("AddMemberByAccountFragment", "error situation");
            return;
        }
        // 1016 is only logged. 1 shows the not-exist dialog. Any other non-zero code shows a toast
        // through getErrResId with type 0. Code 0 means no match: overseas users are offered the
        // invite, while others only see the not-exist dialog.
        if (code == 1016) {
            HwsnsLogger.info("AddMemberByAccountFragment", "error situation");
        } else if (code == 1) {
            HwsnsLogger.info("AddMemberByAccountFragment", "children account");
            DialogHelper.showMessageViewDialog(getActivity(), getString(SnsResource.sns_user_not_exist), null);
        } else if (code != 0) {
            HwsnsLogger.info("AddMemberByAccountFragment", "result code is not ok");
            ToastUtils2.showActivityToastRes(getActivity(), SNSHttpCode.getErrResId(0, code));
        } else {
            if (RegionUtils.isOverseas()) {
                HwsnsLogger.info("AddMemberByAccountFragment", "enable europe");
                String title = getString(SnsResource.sns_user_not_exist_send_invite_msg1_europe);
                String msg3 = getString(SnsResource.sns_user_not_exist_send_invite_msg3_europe_new);
                // The two texts are separated by one blank line, built from two system line
                // separators.
                String message = title + System.lineSeparator() + System.lineSeparator() + msg3;
                DialogHelper.showSimpleConfirmDialog(getActivity(), "", message,
                    new DialogHelper.ConfirmCancelListener() {
                        @Override
                        public void performCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // Confirming sends the invite using the current searchKeyword.
                            // Cancelling does nothing.
                            inviteToGroup();
                        }
                    });
            } else {
                DialogHelper.showMessageViewDialog(getActivity(),
                    getString(SnsResource.sns_user_not_exist),
                    null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HwsnsLogger.info("AddMemberByAccountFragment", "onCreateView");
        // super.onCreateView builds the root and searchView. The hint below depends on searchView
        // having been created by that call.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        readGroupId();

        searchView.setQueryHint(
            getString(SnsResource.sns_hint_phone_number_or_email_or_hwid));
        return rootView;
    }

    private void readGroupId() {
        // Any Throwable while reading the arguments is logged, and groupId keeps its previous
        // value.
        try {
            Bundle bundleData = getArguments();
            if (bundleData != null) {
                groupId = bundleData.getLong("groupId", 0);
            }
        } catch (Throwable throwable) {
            HwsnsLogger.error("AddMemberByAccountFragment", "onCreateView exception");
        }
    }

    /**
     * invite target user.
     */
    public void inviteToGroup() {
        // A single target User is built from searchKeyword. A phone number sets send flag 2, and
        // an email sets 1. Phone is checked first, so a string that passes both checks gets 2.
        // Text that is neither shows the not-exist dialog and sends nothing. An empty keyword
        // skips all of this, and a User without an account is still sent.
        HwsnsLogger.info("AddMemberByAccountFragment", "enter inviteToJoinGroup");
        ArrayList<User> dstUsers = new ArrayList<>();
        User user = new User();
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (StringUtil2.isPhoneNumber(searchKeyword) || StringUtil2.isEmail(searchKeyword)) {
                user.setAccount(searchKeyword);
                if (StringUtil2.isPhoneNumber(searchKeyword)) {
                    user.setSendFlag(2);
                } else if (StringUtil2.isEmail(searchKeyword)) {
                    user.setSendFlag(1);
                }
            } else {
                String message = getActivity().getResources().getString(SnsResource.sns_user_not_exist);
                DialogHelper.showMessageViewDialog(getActivity(), message, null);
                return;
            }
        }
        dstUsers.add(user);
        // The task replies to the handler field, so its results reach
        // MessageHandler.handleMessage.
        AddGroupMemberTask task = new AddGroupMemberTask(handler);
        task.inviteGroupMembers(groupId, dstUsers, 5, 5);
    }

    private static class MessageHandler extends UserSearchHandler {
        private WeakReference<AddMemberByAccountFragment> fragmentRef4;

        public MessageHandler(AddMemberByAccountFragment fragment) {
            super(fragment);
            // The fragment is held weakly, so a pending message does not keep a destroyed fragment
            // alive.
            fragmentRef4 = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base handling runs before the liveness check, so it takes place even when the
            // fragment is gone. Only the invite cases below are skipped then.
            super.handleMessage(msg);
            AddMemberByAccountFragment fragment = fragmentRef4.get();
            if (fragment == null || fragment.getActivity() == null
                    || fragment.getActivity().isFinishing()) {
                return;
            }

            // 228 means the invite succeeded. 226 carries type in arg1, code in arg2 and an
            // optional object in obj. Other values are left to the base handler.
            switch (msg.what) {
                case 228:
                    fragment.onInviteSucceed();
                    break;
                case 226:
                    fragment.handleResult(msg.arg1, msg.arg2, msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public static AddMemberByAccountFragment newInstance() {
        return new AddMemberByAccountFragment();
    }

    private void onInviteSucceed() {
        HwsnsLogger.info("AddMemberByAccountFragment", "enter inviteSucceed");
        // Shows the invite-sent confirmation as a toast on the hosting activity.
        ToastUtils2.showActivityToast(getActivity(),
            getString(SnsResource.sns_user_not_exist_send_invite_success));
    }

    private void showMessage(String message) {
        // Shows the server-provided text in a message dialog with no extra action.
        DialogHelper.showMessageViewDialog(getActivity(), message, null);
    }
}
