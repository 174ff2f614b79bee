/*
 * Renders one group member row: bindView caches the avatar, title, content, arrow and divider
 * views, and bindCard fills them from a GroupMember. bindCard returns early, leaving the row
 * unchanged, when any cached view is missing or the card is not a GroupMember. The avatar is
 * loaded by user id together with email, account and company. The title is the localized best
 * name, and the content line is one of three role strings.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * ViewHolder of group member
 *
 */
public class GroupMemberViewHolder extends FunctionViewHolder {
    private ImageView avatarView;
    private TextView titleView;
    private TextView contentView;
    private View arrowView;

    /**
     * Initialize group member view holder
     *
     * @param context Context
     * @param view    Parent view
     */
    public GroupMemberViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        avatarView = view.findViewById(ResourceIds.image_head);
        titleView = view.findViewById(ResourceIds.text_title);
        contentView = view.findViewById(ResourceIds.text_content);
        arrowView = view.findViewById(ResourceIds.image_arrow);
        // dividerView is not declared in this class; it is an inherited field, and bindCard
        // refuses to bind while it is null.
        dividerView = view.findViewById(ResourceIds.sns_list_divider);
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {
        if (avatarView == null || titleView == null || contentView == null || arrowView == null || dividerView == null) {
            HwsnsLogger.info("GroupMemberViewHolder", "view is null");
            return;
        }
        GroupMember groupMember = null;
        if (data instanceof GroupMember) {
            groupMember = (GroupMember) data;
        }
        if (groupMember == null) {
            return;
        }
        HeadImageManager.displayHeadImageWithLoad(groupMember.getUserId(), avatarView, groupMember.getEmail(),
            groupMember.getAccount(), groupMember.getCompany());
        // translateString is applied to the best name before the "me" suffix is appended, so only
        // the name part goes through it.
        String title = LocaleTextUtil.translateString(groupMember.getBestName());
        // The arrow and the "me" suffix appear only when getUserId equals the current user id.
        // Every other row sets the arrow to GONE, so a reused row does not keep it.
        if (groupMember.getUserId() == AccountManager.getInstance().getUserId()) {
            arrowView.setVisibility(View.VISIBLE);
            title += context.getString(SnsResource.sns_me);
        } else {
            arrowView.setVisibility(View.GONE);
        }
        titleView.setText(title);
        // The checks run in order, so a muted member shows sns_manager even if its gender value is
        // 2. Only unmuted members with gender 2 show sns_member_invite, and all others show
        // sns_member.
        if (groupMember.isMuted()) {
            contentView.setText(SnsResource.sns_manager);
        } else if (groupMember.getGender() == 2) {
            contentView.setText(SnsResource.sns_member_invite);
        } else {
            contentView.setText(SnsResource.sns_member);
        }
        setDividerVisible(groupMember.isShowDivider());
    }
}
