/*
 * Binds one search result row for a person or a group. bindCard applies the position-based card
 * background and creates a SearchHighlightHelper for the bean. It then fills the group tag and
 * highlighted title, the subtitle lines and finally the avatar, whose source depends on the event
 * and name type. The helper is kept in a field because bindGroupTag and bindSubTitle both read it.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.logic.group.GroupLabelUtil;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.util.GroupTagStyler;

public class SearchResultViewHolder extends FunctionViewHolder {
    private RelativeLayout containerLayout;
    private TextView subTitleView;
    private TextView typeSubTitleView;
    /**
     * Subtitle size read from the layout in bindView; it is used to undo the 12 sp override on
     * recycled rows.
     */
    private float defaultSubTitleTextSize;
    private SearchHighlightHelper spanBuilder;

    public SearchResultViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    private void bindSubTitle(SNSSearchBean card) {
        // Reset first, because a previous card may have shrunk the text to 12 sp and a recycled
        // row would keep that size.
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSubTitleTextSize);
        if (!TextUtils.isEmpty(card.getDisplayName())) {
            subTitleView.setVisibility(View.VISIBLE);
            // Types below 2 show the nickname on a separate line plus a highlighted,
            // emoji-formatted name; other types show the plain display name.
            if (card.getType() < 2) {
                if (!TextUtils.isEmpty(card.getNickname())) {
                    typeSubTitleView.setVisibility(View.VISIBLE);
                    typeSubTitleView.setText(card.getNickname());
                } else {
                    typeSubTitleView.setVisibility(View.GONE);
                }
                SpannableStringBuilder span = spanBuilder.buildNameSpannable();
                SpannableStringBuilder spanText = (SpannableStringBuilder) FaceManager.
                        getInstance().formatTextToFace(span, FaceManager.FaceType.CHAT_LIST);
                subTitleView.setText(spanText);
                // Compared exactly, not as a threshold; counts of 15 or 17 keep the default size.
                if (card.getFriendCount() == 16) {
                    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                }
            } else {
                typeSubTitleView.setVisibility(View.GONE);
                subTitleView.setText(card.getDisplayName());
            }
        } else {
            typeSubTitleView.setVisibility(View.GONE);
            subTitleView.setVisibility(View.GONE);
        }
    }

    private void bindGroupTag(SNSSearchBean bean) {
        if (bean == null) {
            return;
        }
        Group group = bean.getGroup();
        // Looks the group up again by id so the tag reflects the manager's current record; a group
        // the manager no longer returns is treated as missing.
        if (group != null) {
            group = GroupManager.getInstance().getGroupById(group.getGroupId());
        }
        // subtitleView, the inherited group-tag view, is separate from subTitleView; only groups
        // whose status passes isTypeFive get a tag.
        if (group == null || !Group.isTypeFive(group.getStatus())) {
            subtitleView.setVisibility(View.GONE);
        } else {
            String tag = null;
            // A NullPointerException while resolving the label is logged, and the code falls
            // through to the default team label below.
            try {
                tag = GroupLabelUtil.getGroupLabel(context,
                        group.getTagTypeOrParse());
            } catch (NullPointerException ex) {
                HwsnsLogger.warn("ConversationAdapter", "bindView NullPointerException.");
            }
            if (TextUtils.isEmpty(tag)) {
                tag = context.getResources().getString(SnsResource.sns_team);
            }
            subtitleView.setText(tag);

            GroupTagStyler.applyGroupTagStyle(context, subtitleView, group);

            subtitleView.setVisibility(View.VISIBLE);
        }
        // With no keyword the title is cleared so a recycled row loses its old text.
        if (!TextUtils.isEmpty(bean.getSearchKeyword())) {
            SpannableStringBuilder span = spanBuilder.buildDescriptionSpannable();
            titleView.setText(span);
        } else {
            titleView.setText("");
        }
    }

    @Override
    public void bindView(View lay) {
        containerLayout = (RelativeLayout) lay.findViewById(ResourceIds27.rel_container);
        iconView = lay.findViewById(ResourceIds27.user_head_imageview);
        titleView = lay.findViewById(ResourceIds27.title_textview);
        this.subtitleView = lay.findViewById(ResourceIds27.text_tag_group);
        typeSubTitleView = lay.findViewById(ResourceIds27.type_sub_title_textview);
        subTitleView = lay.findViewById(ResourceIds27.sub_title_textview);
        defaultSubTitleTextSize = subTitleView.getTextSize();
        dividerView = lay.findViewById(ResourceIds27.search_item_divider);
    }

    /**
     * Maps a background position to a clickable-card drawable. NONE uses the middle-of-group
     * drawable, and any other value, including null, keeps the current background.
     */
    protected void applyBackground(FunctionBaseCardBean.BACKGROUND type) {
        int resId = 0;
        if (type == FunctionBaseCardBean.BACKGROUND.ALL) {
            resId = DrawableResources7.sns_list_clickable_card_background;
        } else if (type == FunctionBaseCardBean.BACKGROUND.TOP) {
            resId = DrawableResources7.sns_list_clickable_card_top_background;
        } else if (type == FunctionBaseCardBean.BACKGROUND.BOTTOM) {
            resId = DrawableResources7.sns_list_clickable_card_bottom_background;
        } else if (type == FunctionBaseCardBean.BACKGROUND.NONE) {
            resId = DrawableResources7.sns_list_clickable_card_middle_background;
        } else {
            return;
        }
        containerLayout.setBackgroundResource(resId);
    }

    @Override
    public void bindCard(FunctionBaseCardBean bean) {
        // setCard is called before the type check, so it receives every bean, including ones this
        // holder does not render.
        setCard(bean);
        if (!(bean instanceof SNSSearchBean)) {
            return;
        }
        SNSSearchBean card = (SNSSearchBean) bean;
        FunctionBaseCardBean.BACKGROUND background = card.getBackground();
        // Skipped when the layout has no container view.
        if (containerLayout != null) {
            applyBackground(background);
        }
        // Must come before bindGroupTag and bindSubTitle, which both use this helper.
        spanBuilder = new SearchHighlightHelper(context, card);

        bindGroupTag(card);

        bindSubTitle(card);

        // Forwarded groups load the group image by id, or nothing when the group is null. Name
        // type 28 loads the avatar URL with a circular placeholder, and everything else goes
        // through the head-image cache.
        if (card.getEventType() == FunctionEventInterface.EventType.FORWARD_GROUP) {
            Group group = card.getGroup();
            if (group != null) {
                GroupImageLoader.loadGroupImageDefault(iconView, group.getGroupId());
            }
        } else if (card.getNameType() == 28) {
            ImageLoader.displayWithPlaceholder(iconView, card.getAvatarUrl(),
                    "circle_default_icon");
        } else {
            HeadImageManager.displayHeadImageWithLoad(card.getUserId(), iconView,
                    card.getThumbUrl(), card.getAvatarUrl(), card.getPhone());
        }
        setDividerVisible(card.isShowDivider());
    }
}
