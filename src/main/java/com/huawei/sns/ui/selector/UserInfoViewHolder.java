/*
 * Fills a user row's nickname, tip and display-name views from a User, sending search results to
 * the search-bean binding instead.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserInfoBaseViewHolder;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

public class UserInfoViewHolder extends UserInfoBaseViewHolder {
    public UserInfoViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void bindUser(User user) {
        // A null user leaves the views as they were.
        if (user == null) {
            return;
        }

        if (user instanceof SNSSearchBean) {
            bindSearchBean((SNSSearchBean) user);
        } else {
            bindUserInfo(user);
        }
    }

    private void bindUserInfo(User user) {
        // Does nothing unless all three views were found.
        if (nicknameView == null || subTipView == null || displayNameView == null) {
            return;
        }

        // The shown name prefers the email and falls back to the display name when the email is
        // empty.
        String email = user.getDisplayName();
        if (!TextUtils.isEmpty(user.getEmail())) {
            email = user.getEmail();
        }

        if (!TextUtils.isEmpty(user.getNickName())) {
            this.nicknameView.setText(user.getNickName());
            this.subTipView.setText(SnsResource.sns_search_sub_tips_text_user_nickname);
            this.nicknameView.setVisibility(View.VISIBLE);
            this.subTipView.setVisibility(View.VISIBLE);
        } else {
            // Nickname and its tip are shown or hidden together.
            this.subTipView.setVisibility(View.GONE);
            this.nicknameView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(email)) {
            this.displayNameView.setText(LocaleTextUtil.translateString(email));
        } else {
            // Cleared explicitly so a reused holder does not keep the previous user's name.
            this.displayNameView.setText("");
        }
    }
}
