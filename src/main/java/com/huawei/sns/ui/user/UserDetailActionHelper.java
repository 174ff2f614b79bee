/*
 * Carries out the contact actions of the user detail screen. It sets option-menu and pop-up menu
 * entries from the user's friend and block state, confirms deletes and blocks in dialogs, starts
 * card sending, and issues blacklist, delete-friend and detail requests. Results never come back
 * as return values: requests report through the activity's handler, and loaded users are posted to
 * it as messages that carry the user and nation code. showMenu, startSendCard and the delete
 * dialog read mUser, which is set only by setUser, while mUserId comes from the constructor and
 * drives the network calls.
 */
package com.huawei.sns.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.ShareHelper;
import com.huawei.appgallery.quicknotekit.DeleteFriendTask;
import com.huawei.appgallery.quicknotekit.UserRequestTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.addblacklist.AddBlackListParams;
import com.huawei.sns.os.usermanager.delblacklist.DelBlackListParams;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.sns.ui.user.detail.DetailViewManager;
import com.huawei.sns.ui.widget.BasePopWindow;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.OrganizationUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.util.ArrayList;

public class UserDetailActionHelper {
    private UserDetailActivity mActivity;

    private Handler mHandler;

    private BasePopWindow mMenuPopWindow;

    /**
     * Reused for every pop-up; showMenuPopup clears it and refills it each time it builds a menu.
     */
    private ArrayList<PopupMenuItem> mMenuItems = new ArrayList<PopupMenuItem>();

    /**
     * Null until setUser is called, and getBlockMenuEventId then yields no menu at all.
     */
    private User mUser = null;

    private long mUserId;

    /**
     * Created lazily by getDetailRequest and shared by all three detail loads.
     */
    private UserRequestTask mUserRequestTask = null;

    /**
     * Holds the single confirmation dialog being tracked; each new dialog dismisses the previous
     * one first.
     */
    private AlertDialog mDialog;

    UserDetailActionHelper(UserDetailActivity activity, Handler handler, long userId) {
        mActivity = activity;
        mUserId = userId;
        mHandler = handler;
    }

    /**
     * A follow flag of 1 marks a friend and a source of 1 marks a blocked user. With a null user
     * both stay false, so only the block item is visible. Block and unblock are always shown
     * opposite to each other, and every other item is shown only for friends.
     */
    void updateMenuVisibility(Menu menu, User user) {
        boolean isFriend = false;
        boolean isBlocked = false;
        if (user != null) {
            isFriend = user.getFollowFlag() == 1;
            isBlocked = user.getSource() == 1;
        }

        for (int index = 0, count = menu.size(); index < count; ++index) {
            final MenuItem item = menu.getItem(index);
            int menuId = item.getItemId();
            if (menuId == ResourceIds27.menu_block) {
                item.setVisible(!isBlocked);
            } else if (menuId == ResourceIds27.menu_unblock) {
                item.setVisible(isBlocked);
            } else {
                item.setVisible(isFriend);
            }
        }
    }

    /**
     * Item ids not matched here are ignored.
     */
    void handleMenuItem(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == ResourceIds27.menu_delete) {
            showDeleteFriendDialog();
            return;
        }
        if (menuItemId == ResourceIds27.menu_send_card) {
            startSendCard();
            return;
        }
        if (menuItemId == ResourceIds27.menu_block) {
            showBlockDialog();
            return;
        }
        if (menuItemId == ResourceIds27.menu_unblock) {
            removeFromBlacklist();
            return;
        }
    }

    // *************contact fun start *****************

    public void showMenu(Context context, View v) {
        // Members of the same organization get a menu chosen here, whose positions 0 and 1 are
        // read by dispatchBlockMenu. Everyone else gets the menu from getBlockMenuEventId, which
        // also depends on friendship.
        int blockMenuId;
        if (OrganizationUtils.isInSameOrg2(mUser)) {
            boolean isBlock = false;
            if (mUser.getSource() == 1) {
                isBlock = true;
            }
            blockMenuId = isBlock ? LayoutIds2.user_detail_event_same_org_member_unblock
                    : LayoutIds2.user_detail_event_same_org_member_block;
        } else {
            blockMenuId = getBlockMenuEventId();
        }
        showMenuPopup(context, v, blockMenuId);
    }

    private void showMenuPopup(Context context, View v, int menuEventId) {
        // getBlockMenuEventId returns 0 when no user is set, and in that case no pop-up is shown.
        if (menuEventId == 0) {
            HwsnsLogger.info("UserDetailActivityEvent", "menuId == 0");
            return;
        }

        // Each string of the resource array becomes one menu item in array order, so item
        // positions equal array indexes, as the click dispatchers expect.
        String[] menu = context.getResources().getStringArray(menuEventId);
        mMenuItems.clear();
        for (String s : menu) {
            final PopupMenuItem item = new PopupMenuItem();
            item.setMenuName(s);
            mMenuItems.add(item);
        }
        if (mMenuItems.size() <= 0) {
            HwsnsLogger.info("UserDetailActivityEvent", "menuList.size() <= 0");
            return;
        }

        mMenuPopWindow = new BasePopWindow(context, new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // The same-organization check runs again at click time and has to agree with the
                // one in showMenu, because the two dispatchers read positions differently.
                if (OrganizationUtils.isInSameOrg2(mUser)) {
                    boolean isBlock = mUser.getSource() == 1;
                    dispatchBlockMenu(position, isBlock);
                } else {
                    dispatchMenuClick(position);
                }
            }
        }).setItems(mMenuItems).show();
        mMenuPopWindow.showAt(v, true);
    }

    private void dispatchMenuClick(int position) {
        boolean isFriend = false;
        boolean isBlock = false;
        if (null != mUser) {
            isFriend = mUser.getFollowFlag() == 1;
            isBlock = mUser.getSource() == 1;
        }
        // A non-friend menu carries a single action, so any position toggles the block state;
        // friends go through the three-position menu.
        if (isFriend) {
            dispatchFriendMenu(position, isBlock);
        } else {
            applyBlockState(isBlock);
        }
    }

    // friend menu: send card, block or unblock, delete friend
    private void dispatchFriendMenu(int position, boolean isBlock) {
        // Position 1 toggles: a blocked user is unblocked at once, while anyone else sees the
        // confirmation dialog first. Positions past 2 do nothing.
        switch (position) {
            case 0: {
                startSendCard();
                break;
            }
            case 1: {
                applyBlockState(isBlock);
                break;
            }
            case 2: {
                showDeleteFriendDialog();
                break;
            }
            default:
        }
    }

    private void dispatchBlockMenu(int position, boolean isBlock) {
        // Same-organization menus stop at position 1. Unblocking needs no confirmation, while
        // blocking asks first.
        switch (position) {
            case 0: {
                startSendCard();
                break;
            }
            case 1: {
                if (isBlock) {
                    removeFromBlacklist();
                } else {
                    showBlockDialog();
                }
                break;
            }
            default:
        }
    }

    /**
     * Blocking always goes through a confirmation dialog, while unblocking sends its request at
     * once.
     */
    private void applyBlockState(boolean isBlock) {
        if (!isBlock) {
            showBlockDialog();
        } else {
            removeFromBlacklist();
        }
    }

    private int getBlockMenuEventId() {
        // Without a user no menu can be chosen, and the 0 returned here makes showMenuPopup stop.
        if (mUser == null) {
            return 0;
        }

        boolean isFriend = false;
        boolean isBlock = false;
        if (null != mUser) {
            isFriend = mUser.getFollowFlag() == 1;
            isBlock = mUser.getSource() == 1;
        }

        // There are four menu arrays, from friend or not crossed with blocked or not; for example,
        // a blocked friend gets the friend-unblock array.
        if (isFriend) {
            return isBlock ? LayoutIds2.user_detail_event_friend_unblock
                    : LayoutIds2.user_detail_event_friend_block;
        } else {
            return isBlock ? LayoutIds2.user_detail_event_unblock
                    : LayoutIds2.user_detail_event_block;
        }
    }

    private void startSendCard() {
        Intent intent = new Intent();
        intent.setClass(mActivity, TransmitActivity.class);

        Bundle bundle = new Bundle();
        // The whole current user is passed to TransmitActivity as the card to forward.
        bundle.putParcelable("vCardUser", mUser);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(mActivity, intent);
    }

    private AlertDialog showDeleteFriendDialog() {
        String userName = LocaleTextUtil.translateString(mUser.getDisplayName());

        // The notice and the title both switch to their overseas wording when
        // RegionUtils.isOverseas() is true, and the translated display name fills the notice.
        String message = (RegionUtils.isOverseas()) ?
                mActivity.getString(SnsResource.sns_delete_friend_notice_europe, userName) :
                mActivity.getString(SnsResource.sns_delete_friend_notice, userName);

        // dismiss the last dialog before showing a new one
        DialogHelper.dismissSafely(mDialog);
        // Only confirm triggers deleteFriend; the result reaches the activity through mHandler,
        // not through this dialog.
        mDialog = DialogHelper.showCustomBottomDialog(mActivity,
                mActivity.getResources().getString(
                        (RegionUtils.isOverseas()) ? SnsResource.sns_delete_contact_europe
                                : SnsResource.sns_delete_friend), message,
                SnsResource.sns_cancel, SnsResource.sns_delete,
                new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void performCancel() {
                        // do nothing
                    }

                    @Override
                    public void onConfirm() {
                        deleteFriend();
                    }
                });
        return mDialog;
    }

    private AlertDialog showBlockDialog() {
        DialogHelper.dismissSafely(mDialog);
        String blockNotice = mActivity.getString(SnsResource.sns_block_notice);
        mDialog = DialogHelper.showBottomConfirmDialog(mActivity, null, blockNotice,
                SnsResource.sns_cancel, SnsResource.sns_confirm, new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Blocking needs a positive user id; with 0 or less, confirm closes the
                        // dialog without sending a request.
                        if (mUserId > 0) {
                            AddBlackListParams params = new AddBlackListParams();
                            params.setBlkUID(String.valueOf(mUserId));
                            // The activity's site id is only a default: a loaded user's own site
                            // id and nation code overwrite it, so this order matters.
                            params.setSiteID(mActivity.getSiteId());

                            if (mUser != null) {
                                params.setSiteID(mUser.getSiteId());
                                params.setNationCode(mUser.getNationCode());
                            }
                            // The result is delivered through mHandler. The number passed last
                            // here is 41, while removeFromBlacklist passes 48.
                            mActivity.getAddBlackListProcessor().addBlackList(mHandler, params,
                                    41);
                        }
                    }

                    @Override
                    public void performCancel() {
                        // do nothing
                    }
                });
        return mDialog;
    }

    private void removeFromBlacklist() {
        // Unlike blocking, no nation code is sent, and the site id is set only when a user is
        // loaded.
        if (mUserId > 0) {
            DelBlackListParams params = new DelBlackListParams();
            params.setBlkUID(String.valueOf(mUserId));
            if (mUser != null) {
                params.setSiteID(mUser.getSiteId());
            }
            mActivity.getDelBlackListProcessor().delBlackList(mHandler, params,
                    48);
        }
    }

    // *************contact fun end *****************

    void deleteFriend() {
        // Each call builds a new task, and its outcome is delivered through mHandler.
        new DeleteFriendTask(mActivity, mHandler).deleteFriend(mUserId);
    }

    void sendUserMessage(DetailViewManager manager, long groupId, String message) {
        int classType = manager.getSourceType();
        // An empty message falls back to the user's nation code, which requires mUser to be set.
        if (TextUtils.isEmpty(message)) {
            message = mUser.getNationCode();
        }
        // Success posts the user as message 37, the same code loadCurrentUserDetail uses. Failure
        // toasts a string resolved from the error type and result code.
        getDetailRequest().requestOtherUserInfo(mUserId, classType, groupId, message,
                new UserRequestTask.UserInfoCallback() {
                    @Override
                    public void onSuccess(User user, String nationCode, Bundle paramsBundle) {
                        postUserMessage(user, nationCode, 37);
                    }

                    @Override
                    public Bundle createBundle(int type, int code, int result, String extras) {
                        return ShareHelper.createFriendBotBundle(this, type, code, result,
                                extras);
                    }

                    @Override
                    public void onFailure(int errorType, int resultCode) {
                        ToastUtils2.showActivityToastRes(mActivity,
                                SNSHttpCode.getErrResId(errorType, resultCode));
                    }
                });
    }

    /**
     * Created once on first use and reused for every later request from this helper.
     */
    protected UserRequestTask getDetailRequest() {
        if (null == mUserRequestTask) {
            mUserRequestTask = new UserRequestTask();
        }
        return mUserRequestTask;
    }

    void loadUserDetailById() {
        getDetailRequest().requestOrgMemberDetail(mUserId, new UserRequestTask.MemberDetailCallback() {

            @Override
            public void onSuccess(User user, String nationCode) {
                // Organization member details are posted under 49, not the 37 used by the other
                // two loads.
                postUserMessage(user, nationCode, 49);
            }

            @Override
            public void onFailure(int err, int code) {
                ToastUtils2.showActivityToastRes(mActivity, SNSHttpCode.getErrResId(err, code));
            }
        });
    }

    void loadCurrentUserDetail() {
        getDetailRequest().requestSelfSnsInfo(new UserRequestTask.UserInfoCallback() {

            @Override
            public void onSuccess(User user, String nationCode, Bundle paramsBundle) {
                postUserMessage(user, nationCode, 37);
            }

            @Override
            public Bundle createBundle(int type, int code, int result, String extras) {
                return ShareHelper.createFriendBotBundle(this, type, code, result, extras);
            }

            // A failure to load the own profile is silent, unlike the other two loads, which
            // toast.
            @Override
            public void onFailure(int type, int code) {
                // do nothing.
            }
        });
    }

    void setUser(User user) {
        mUser = user;
    }

    private void postUserMessage(User user, String nationCode, int detailId) {
        // The user and the nation code travel together in the message bundle; the nation code goes
        // under the key bundleVersion.
        Message msg = mHandler.obtainMessage();
        msg.what = detailId;
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleKeyUser", user);
        bundle.putString("bundleVersion", nationCode);

        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    void showErrorTip(int retCode) {
        // A code with its own string toasts that string; any other code is resolved through
        // SNSHttpCode with error type 0.
        switch (retCode) {
            case 1012:
                ToastUtils2.showActivityToastRes(mActivity,
                        SnsResource.sns_two_dimcode_overdue);
                break;
            case 1009:
                // 用户的群成员人数已经达到上限，给出用户提示
                ToastUtils2.showActivityToastRes(mActivity,
                        SnsResource.sns_invite_join_group_fail_user_has_groupmember_tip);
                break;
            case 227:
                // 普通群的人数已经达到上限，给出用户提示
                ToastUtils2.showActivityToastRes(mActivity,
                        SnsResource.sns_invite_group_num_limite);
                break;
            case 1008:
                ToastUtils2.showActivityToastRes(mActivity, SnsResource.sns_normal_group_not_exist);
                break;
            case 1017:
                // For 1017 the toast is skipped once a user is loaded, so it appears only while
                // mUser is still null.
                if (null != mUser) {
                    return;
                }
                ToastUtils2.showActivityToastRes(mActivity, SnsResource.sns_server_failed);
                break;
            // 229 is the only code that also closes the activity after its toast.
            case 229:
                ToastUtils2.showActivityToastRes(mActivity, SnsResource.sns_invite_more_req);
                mActivity.finish();
                return;
            default:
                ToastUtils2.showActivityToastRes(mActivity,
                        SNSHttpCode.getErrResId(0, retCode));
                break;
        }
    }

    public void dismissPopups() {
        // Both null checks allow this to be called before any dialog or pop-up has been created.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mMenuPopWindow != null && mMenuPopWindow.isShowing()) {
            mMenuPopWindow.dismiss();
        }
    }
}
