/*
 * Binds a row in the normal members section of the mention picker. bindView caches the avatar,
 * name, sub-tip, extra and divider views, and bindCard fills them from a GroupMember. If any of
 * the four main views is missing, or the card is not a GroupMember, the row is left as it was.
 */
package com.huawei.sns.ui.chat.atgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

public class GroupMemberViewHolder extends FunctionViewHolder {
    private ImageView avatarView;

    private TextView nameView;

    private TextView subtipView;

    private TextView extraView;

    public GroupMemberViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(View view) {
        avatarView = view.findViewById(ResourceIds27.image_head);
        nameView = view.findViewById(ResourceIds27.txt_name);
        subtipView = view.findViewById(ResourceIds27.txt_subtip);
        extraView = view.findViewById(ResourceIds27.txt_extra);
        dividerView = view.findViewById(ResourceIds27.sns_list_divider);
    }

    @Override
    public void bindCard(FunctionBaseCardBean sources) {
        if (avatarView == null || nameView == null || extraView == null || subtipView == null) {
            return;
        }
        if (!(sources instanceof GroupMember)) {
            return;
        }
        GroupMember member = (GroupMember) sources;
        // The avatar goes through the shared head-image cache keyed by user id, with the email,
        // account and company passed along.
        HeadImageManager.displayHeadImageWithLoad(member.getUserId(), avatarView, member.getEmail(), member.getAccount(), member.getCompany());
        String bestName = member.getBestName();
        nameView.setText(bestName);
        // The sub-tip and extra lines are hidden unconditionally, so this row shows only the
        // avatar, the name and possibly the divider.
        extraView.setVisibility(View.GONE);
        subtipView.setVisibility(View.GONE);
        setDividerVisible(sources.isShowDivider());
    }
}
