/*
 * Renders the new-invite notification row: bindView caches the title, content, count, red point
 * and divider views, and bindCard fills them from a GroupNotify. The title is the fixed
 * sns_new_invite string and the content is an invite sentence built by setInviteText. The count
 * shows the card's flag value, and the red point is made visible on each successful bind.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * ViewHolder of group notify card
 *
 */
public class GroupNotifyViewHolder extends FunctionViewHolder {
    private TextView titleView;
    private TextView contentView;
    private TextView countView;
    private View redPointView;

    /**
     * Initialize group notify view holder
     *
     * @param context Context
     * @param view    Parent view
     */
    public GroupNotifyViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        titleView = view.findViewById(ResourceIds.text_title);
        contentView = view.findViewById(ResourceIds.text_content);
        countView = view.findViewById(ResourceIds.text_count);
        redPointView = view.findViewById(ResourceIds.frame_layout_redpoint);
        dividerView = view.findViewById(ResourceIds.sns_list_divider);
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {
        // All five views must be present; otherwise the problem is logged and the row is left as
        // it was.
        if (titleView == null || contentView == null || countView == null || redPointView == null
            || dividerView == null) {
            HwsnsLogger.info("GroupNotifyViewHolder", "view is null");
            return;
        }
        if (!(data instanceof GroupNotify)) {
            HwsnsLogger.error("GroupNotifyViewHolder", "data not instanceof GroupNotify");
            return;
        }
        GroupNotify gn = (GroupNotify) data;
        titleView.setText(SnsResource.sns_new_invite);
        // Content is set visible on each bind, whatever visibility the view had before.
        contentView.setVisibility(View.VISIBLE);
        setInviteText(gn.getDisplayName(), gn.getInviterName());
        redPointView.setVisibility(View.VISIBLE);
        // getFlag is shown as decimal text; for example, a flag of 3 shows "3".
        countView.setText(String.valueOf(gn.getFlag()));
        setDividerVisible(data.isShowDivider());
    }

    private void setInviteText(String groupName, String inviterName) {
        if (contentView == null) {
            HwsnsLogger.info("GroupNotifyViewHolder", "view is null");
            return;
        }
        // There are two formats. With an empty or null inviter name, only the localized group name
        // fills sns_invite_family_with_name_null. Otherwise the group name and then the inviter
        // name fill sns_invite_to_join_group, each passed through translateString.
        if (TextUtils.isEmpty(inviterName)) {
            contentView.setText(context.getString(SnsResource.sns_invite_family_with_name_null,
                LocaleTextUtil.translateString(groupName)));
        } else {
            contentView.setText(
                context.getString(SnsResource.sns_invite_to_join_group, LocaleTextUtil.translateString(groupName),
                    LocaleTextUtil.translateString(inviterName)));
        }
    }
}
