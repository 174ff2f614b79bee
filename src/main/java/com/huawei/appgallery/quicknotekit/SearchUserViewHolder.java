/*
 * View holder for a user row in search results that sends search beans to bindSearchBean and all
 * other users to bindPlainUser. For a plain user it hides the nickname and sub-tip views, shows
 * the display name, and gives the name's parent a card background when it has none.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;

public class SearchUserViewHolder extends UserInfoBaseViewHolder {

    public SearchUserViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void bindUser(User user) {
        // A null user leaves the views as the previous bind set them.
        if (user != null) {
            if (user instanceof SNSSearchBean) {
                bindSearchBean((SNSSearchBean) user);
            } else {
                bindPlainUser(user);
            }
        }
    }

    protected void bindPlainUser(User user) {
        // 隐藏附加信息View
        TextView textView = this.nicknameView;
        if (textView != null) {
            // GONE, not INVISIBLE, so the extra info rows take no space.
            textView.setVisibility(View.GONE);
        }
        TextView textView2 = this.subTipView;
        if (textView2 != null) {
            textView2.setVisibility(View.GONE);
        }

        // 设置用户名，父布局无背景时设置卡片背景
        if (displayNameView != null) {
            String displayName = user.getDisplayName();
            if (!TextUtils.isEmpty(displayName)) {
                displayNameView.setText(displayName);
            } else {
                // Cleared explicitly so a reused row does not keep the previous user's name.
                displayNameView.setText("");
            }

            // The name view's parent must be a ViewGroup. The background is set only once, because
            // later binds find it non-null.
            ViewGroup textLayoutParent = (ViewGroup) displayNameView.getParent();
            if (textLayoutParent.getBackground() == null) {
                textLayoutParent.setBackgroundResource(DrawableResources7.hwlistdrawable_round_rectangle_card_bg);
            }
        }
    }
}
