package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;

/**
 * A user row of the selectors: avatar, name, and a nickname line with its label. Subclasses say
 * how a user fills the row; a search hit shows its name with the matched part highlighted.
 */
public abstract class UserInfoBaseViewHolder extends FunctionViewHolder {
    protected TextView displayNameView;

    protected TextView nicknameView;

    protected TextView subTipView;

    public UserInfoBaseViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(View view) {
        iconView = view.findViewById(ResourceIds27.image_head);
        displayNameView = view.findViewById(ResourceIds27.txt_name);
        nicknameView = view.findViewById(ResourceIds27.txt_extra);
        subTipView = view.findViewById(ResourceIds27.subtip_textview);
        dividerView = view.findViewById(ResourceIds27.bottom_line);
    }

    /**
     * Cards that are not users are ignored.
     */
    @Override
    public void bindCard(FunctionBaseCardBean card) {
        setCard(card);
        if (!(card instanceof User)) {
            return;
        }
        User user = (User) card;
        if (iconView != null) {
            HeadImageManager.displayHeadImageWithLoad(user.getUserId(), iconView, user.getThumbUrl(),
                    user.getAvatarUrl(), user.getPhone());
        }
        bindUser(user);
        setDividerVisible(card.isShowDivider());
    }

    protected abstract void bindUser(User user);

    /**
     * The name line carries the highlighted match; the nickname line and its label show only when
     * the hit has a nickname, and are hidden otherwise so a recycled row keeps no stale text.
     */
    protected void bindSearchBean(SNSSearchBean searchBean) {
        SearchHighlightHelper highlightHelper = new SearchHighlightHelper(context, searchBean);
        if (displayNameView != null) {
            displayNameView.setText(highlightHelper.buildNameSpannable());
        }
        if (nicknameView == null || subTipView == null) {
            return;
        }
        if (TextUtils.isEmpty(searchBean.getNickname())) {
            nicknameView.setVisibility(View.GONE);
            subTipView.setVisibility(View.GONE);
        } else {
            nicknameView.setText(searchBean.getNickname());
            subTipView.setText(SnsResource.sns_search_sub_tips_text_user_nickname);
            nicknameView.setVisibility(View.VISIBLE);
            subTipView.setVisibility(View.VISIBLE);
        }
    }
}
