/*
 * Fills the header of a user detail screen: avatar, display name, optional nickname line, account
 * line and group nickname. refreshView loads the avatar, then runs the name, account and
 * group-nickname rules. refresh2 reruns only the name and account rules on the stored user. The
 * owner must call setGroupNickname and setGroupMemberFlag before a refresh for those values to
 * take effect. Tapping the avatar opens UserDetailHeadImageActivity with the user attached.
 */
package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.user.UserDetailHeadImageActivity;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.OrganizationUtils;

import java.util.Locale;

public class DetailInfoView extends DetailBaseView {
    private ImageView headImageView;
    private TextView nameTextView;
    private TextView accountTextView;
    private TextView nicknameTextView;
    private TextView groupNicknameTextView;
    private String groupNickname;
    private int groupType;
    /**
     * When true, group members may see the account line; verified group members see it masked.
     */
    private boolean groupMemberFlag;

    public DetailInfoView(Activity activity, Handler handler, OriginSource originSource) {
        super(activity, handler, originSource);
        initViews();
    }

    /**
     * Users in the same organisation always see the location or masked account. Overseas the line
     * is hidden. Otherwise the line is hidden when location and account are both empty. It shows
     * only for a friend, a group member or the signed-in user, and then only when the nation code
     * is China.
     */
    private void showAccount(String account) {
        if (OrganizationUtils.isInSameOrg2(user)) {
            accountTextView.setVisibility(View.VISIBLE);
            setAccountText(account, user.getLocation());
        } else if (!RegionUtils.isOverseas()) {
            if (TextUtils.isEmpty(user.getLocation()) && TextUtils.isEmpty(account)) {
                accountTextView.setVisibility(View.GONE);
            } else if (isFriend() || groupMemberFlag || user.getUserId() == AccountManager.getInstance().getUserId()) {
                if (RegionUtils.isChinaCountry(user.getNationCode())) {
                    accountTextView.setVisibility(View.VISIBLE);
                    // Verified group members (verify type 1 or 2) show only the masked account,
                    // even when a location exists.
                    if (groupMemberFlag
                            && (user.getVerifyType() == 1 || user.getVerifyType() == 2)) {
                        accountTextView.setText(activity.getString(SnsResource.sns_detail_account,
                                LocaleTextUtil.translateString(StringUtil2.maskAccount(account))));
                        return;
                    }
                    setAccountText(account, user.getLocation());
                } else {
                    accountTextView.setVisibility(View.GONE);
                }
            } else {
                accountTextView.setVisibility(View.GONE);
            }
        } else {
            accountTextView.setVisibility(View.GONE);
        }
    }
    
    /**
     * A non-empty location takes priority over the account, which is shown masked. Example: an
     * empty location and a set account give the masked account inside the sns_detail_account
     * format.
     */
    private void setAccountText(String account, String location){
        String accountTextStr = !TextUtils.isEmpty(location) ? user.getLocation()
                : StringUtil2.maskAccount(account);
        accountTextView.setText(activity.getString(SnsResource.sns_detail_account,
            LocaleTextUtil.translateString(accountTextStr)));
    }

    /**
     * Priority order is remark, then nickname, then the no-nickname text when the account is
     * empty, then the masked account. The nickname line is hidden first and can only reappear
     * under a remark name.
     */
    private void setNameText(String remark, String nickName, String account) {
        nicknameTextView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(remark)) {
            nameTextView.setText(LocaleTextUtil.translateString(remark));
            showNickname(nickName, account);
        } else if (!TextUtils.isEmpty(nickName)) {
            nameTextView.setText(LocaleTextUtil.translateString(nickName));
        } else if (TextUtils.isEmpty(account) && AppContext2.getAppContext() != null) {
            nameTextView.setText(LocaleTextUtil.translateString(
                    AppContext2.getAppContext().getString(SnsResource.sns_no_nickname)));
        } else {
            nameTextView.setText(LocaleTextUtil.translateString(StringUtil2.maskAccount(account)));
        }
    }

    /**
     * Runs only for friends. It falls back to the account when the nickname is empty, and leaves
     * the line hidden when both are empty.
     */
    private void showNickname(String nickname, String account) {
        if (!isFriend()) {
            HwsnsLogger.info("DetailInfoView", "The user is not friend hide nick name.");
            return;
        }

        if (!TextUtils.isEmpty(nickname)) {
            nicknameTextView.setText(String.format(Locale.ENGLISH,
                            activity.getString(SnsResource.sns_detail_nickname), nickname));
            nicknameTextView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(account)) {
            nicknameTextView.setText(String.format(Locale.ENGLISH,
                            activity.getString(SnsResource.sns_detail_nickname), account));
            nicknameTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null user gets the default avatar; otherwise HeadImageManager loads it by user id, thumb
     * URL, avatar URL and phone.
     */
    private void loadHeadImage(User user) {
        if (user != null) {
            HeadImageManager.displayHeadImageWithLoad(user.getUserId(), headImageView,
                user.getThumbUrl(), user.getAvatarUrl(), user.getPhone());
        } else {
            AvatarImageHelper.loadAvatar(headImageView, AvatarImageHelper.getDefaultAvatarRes());
        }
    }

    private void initViews() {
        headImageView = (ImageView) activity.findViewById(ResourceIds27.head_imageview);
        headImageView.setOnClickListener(this);
        nameTextView = (TextView) activity.findViewById(ResourceIds27.name_textview);
        accountTextView = (TextView) activity.findViewById(ResourceIds27.account_textview);
        nicknameTextView = (TextView) activity.findViewById(ResourceIds27.nickname_textview);
        groupNicknameTextView = (TextView) activity.findViewById(ResourceIds27.group_nickname_textview);
    }

    /**
     * A user counts as a friend only when followFlag equals 1.
     */
    private boolean isFriend() {
        return user != null && user.getFollowFlag() == 1;
    }

    /**
     * Group type 1 uses its own label string, and every other type uses the normal group label. An
     * empty nickname hides the line.
     */
    private void showGroupNickname() {
        if (!TextUtils.isEmpty(groupNickname)) {
            groupNicknameTextView.setVisibility(View.VISIBLE);
            if (groupType == 1) {
                groupNicknameTextView
                    .setText(String.format(Locale.ENGLISH, activity
                        .getString(SnsResource.sns_detail_group_nickname), groupNickname));
            } else {
                groupNicknameTextView
                    .setText(String.format(Locale.ENGLISH, activity
                        .getString(SnsResource.sns_detail_normal_group_nickname), groupNickname));
            }
        } else {
            groupNicknameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * set group nickname in group
     * @param groupType group type
     * @param nickName group nickname
     */
    public void setGroupNickname(int groupType, String nickName) {
        this.groupType = groupType;
        this.groupNickname = nickName;
    }

    @Override
    public void refreshView(User u) {
        // A null user leaves every field as it was.
        if (null == u) {
            return;
        }
        loadHeadImage(u);
        setNameText(u.getRemarkName(), u.getNickName(), u.getAccount());
        // showAccount and the friend checks read the inherited user field, not the parameter u.
        showAccount(u.getAccount());
        showGroupNickname();
    }

    /**
     * set group member status
     * @param isGroupMember status of group member.
     */
    public void setGroupMemberFlag(boolean isGroupMember) {
        this.groupMemberFlag = isGroupMember;
    }

    /**
     * update the name and account
     */
    public void refresh2() {
        // Unlike refreshView, this skips the avatar and the group nickname.
        if (null != user) {
            setNameText(user.getRemarkName(), user.getNickName(), user.getAccount());
            showAccount(user.getAccount());
        }
    }

    @Override
    public void onClick(View v) {
        // Dropped while throttled for 800 ms. Nothing opens when no user is set.
        if (TimeFormatUtils.isThrottled(800)) {
            return;
        }
        if (user != null) {
            Intent intent = new Intent(activity, UserDetailHeadImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundleKeyUser", user);
            intent.putExtras(bundle);
            IntentUtils.safeStartActivity(activity, intent);
        }
    }
}
