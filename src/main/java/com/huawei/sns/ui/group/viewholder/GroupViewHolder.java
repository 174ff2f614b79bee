/*
 * Renders a group row in a list: bindView caches the container, head image, title, tag and divider
 * views. bindCard sets the card background, loads the group image by group id and writes the
 * title, which is highlighted when the card carries a title. It shows a role tag for groups whose
 * user role is non-zero and then applies the divider flag. The background comes from the card's
 * BACKGROUND position through setCardBackground.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.logic.group.GroupLabelUtil;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.user.viewholder.SearchHighlightHelper;
import com.huawei.sns.ui.util.GroupTagStyler;

/**
 * ViewHolder of group
 *
 */
public class GroupViewHolder extends FunctionViewHolder {
    private RelativeLayout containerView;
    private ImageView headView;
    private TextView titleView;
    private TextView tagView;

    /**
     * Initialize group view holder
     *
     * @param context Context
     * @param view    Parent view
     */
    public GroupViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        containerView = view.findViewById(ResourceIds.rel_container);
        headView = view.findViewById(ResourceIds.image_head);
        titleView = view.findViewById(ResourceIds.text_title);
        dividerView = view.findViewById(ResourceIds.sns_list_divider);
        tagView = view.findViewById(ResourceIds.text_tag);
    }

    /**
     * Maps the card's position in its block to a clickable background: ALL, TOP, BOTTOM and NONE
     * pick the full, top, bottom and middle drawables. Any other value, including null, returns
     * early and leaves the container's current background. containerView must be non-null here,
     * which bindCard checks before calling.
     */
    protected void setCardBackground(FunctionBaseCardBean.BACKGROUND kvBackground) {
        int background;
        if (kvBackground == FunctionBaseCardBean.BACKGROUND.ALL) {
            background = DrawableResources.sns_list_clickable_card_background;
        } else if (kvBackground == FunctionBaseCardBean.BACKGROUND.TOP) {
            background = DrawableResources.sns_list_clickable_card_top_background;
        } else if (kvBackground == FunctionBaseCardBean.BACKGROUND.BOTTOM) {
            background = DrawableResources.sns_list_clickable_card_bottom_background;
        } else if (kvBackground == FunctionBaseCardBean.BACKGROUND.NONE) {
            background = DrawableResources.sns_list_clickable_card_middle_background;
        } else {
            return;
        }
        containerView.setBackgroundResource(background);
    }

    @Override
    public void bindCard(FunctionBaseCardBean funcCard) {
        // containerView is not part of this check; if it is missing, only the background step
        // below is skipped.
        if (headView == null || titleView == null || tagView == null || dividerView == null) {
            HwsnsLogger.info("GroupViewHolder", "view is null");
            return;
        }
        FunctionBaseCardBean.BACKGROUND kvBackground = funcCard.getBackground();
        if (containerView != null) {
            setCardBackground(kvBackground);
        }
        // A non-Group card falls back to an empty Group, so the image, name and tag calls below
        // run against its default values instead of null.
        Group group = new Group();
        if (funcCard instanceof Group) {
            group = (Group) funcCard;
        }
        GroupImageLoader.loadGroupImageDefault(headView, group.getGroupId());
        // With no card title, the plain group name is shown. Otherwise a search bean is built with
        // the group name as keyword, the group's title as display name, rank level 2 and page 0.
        // SearchHighlightHelper then turns that bean into the styled title.
        if (TextUtils.isEmpty(funcCard.getTitle())) {
            titleView.setText(group.getGroupName());
        } else {
            SNSSearchBean searchBean = new SNSSearchBean();
            searchBean.setSearchKeyword(group.getGroupName());
            searchBean.setDisplayName(group.getTitle());
            searchBean.setRankLevel(2);
            searchBean.setPageIndex(0);
            SearchHighlightHelper searchHighlightHelper = new SearchHighlightHelper(context, searchBean);
            SpannableStringBuilder ssb = searchHighlightHelper.buildDescriptionSpannable();
            titleView.setText(ssb);
        }
        // A non-zero user role shows the tag. The label comes from GroupLabelUtil for the group's
        // tag type. If that lookup throws a NullPointerException or returns an empty string,
        // sns_team is used instead. Role 0 hides the tag, so a reused row does not keep an old
        // one.
        if (group.getUserRole() != 0) {
            String lable = null;
            try {
                lable = GroupLabelUtil.getGroupLabel(context, group.getTagTypeOrParse());
            } catch (NullPointerException exception) {
                HwsnsLogger.error("GroupCard", "bindData NullPointerException");
            }
            if (TextUtils.isEmpty(lable)) {
                lable = context.getResources().getString(SnsResource.sns_team);
            }
            tagView.setText(lable);
            GroupTagStyler.applyGroupTagStyle(context, tagView, group);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
        setDividerVisible(funcCard.isShowDivider());
    }
}
