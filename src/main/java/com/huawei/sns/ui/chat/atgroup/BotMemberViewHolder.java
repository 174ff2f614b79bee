/*
 * Binds a row in the assistants section of the mention picker. bindView caches the avatar, name
 * and divider views, and bindCard fills them from a GroupMember. The row is left untouched if
 * either main view is missing or the card is of another type.
 */
package com.huawei.sns.ui.chat.atgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

public class BotMemberViewHolder extends FunctionViewHolder {
    private ImageView avatarView;

    private TextView nameView;

    public BotMemberViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(View view) {
        avatarView = view.findViewById(ResourceIds27.image_head_bot);
        nameView = view.findViewById(ResourceIds27.txt_name_bot);
        dividerView = view.findViewById(ResourceIds27.sns_list_divider);
    }

    @Override
    public void bindCard(FunctionBaseCardBean sources) {
        if (avatarView == null || nameView == null) {
            return;
        }
        if (!(sources instanceof GroupMember)) {
            return;
        }
        GroupMember member = (GroupMember) sources;
        // Level-28 members load their avatar through ImageLoader, using the account value as the
        // source and a placeholder. Any other member uses the shared head-image cache keyed by
        // user id.
        if (member.getMemberLevel() == 28) {
            ImageLoader.displayWithPlaceholder(avatarView, member.getAccount(), "circle_default_icon");
        } else {
            HeadImageManager.displayHeadImageWithLoad(member.getUserId(), avatarView, member.getEmail(), member.getAccount(),
                member.getCompany());
        }
        String bestName = member.getBestName();
        nameView.setText(bestName);
        setDividerVisible(sources.isShowDivider());
    }
}
