/*
 * Binds one assistant search result card. bindView looks up the row's views once, then bindCard
 * fills them from an AssistantSearchBean: it highlights the title, loads the avatar, sets the
 * brief text and toggles a follow-status label from the bean's count. If any view is missing,
 * bindCard logs and skips binding, and beans of other types are ignored.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.model.assistant.AssistantSearchBean;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

public class AssistantSearchViewHolder extends FunctionViewHolder {
    private TextView followStatusView;
    private TextView briefView;

    public AssistantSearchViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Must run before bindCard; the title, icon and divider fields are inherited from the base
     * class and are filled here.
     */
    @Override
    public void bindView(View lay) {
        titleView = lay.findViewById(ResourceIds27.assistant_title);
        iconView = lay.findViewById(ResourceIds27.head_view);
        briefView = lay.findViewById(ResourceIds27.assistant_brief);
        followStatusView = lay.findViewById(ResourceIds27.follow_status);
        dividerView = lay.findViewById(ResourceIds27.sns_list_divider);
    }

    @Override
    public void bindCard(FunctionBaseCardBean bean) {
        // All five views must resolve; if the layout lacks any of them the card stays unbound
        // instead of being half filled.
        if (titleView == null || iconView == null
                || briefView == null || followStatusView == null
                || dividerView == null) {
            HwsnsLogger.info("AssistantSearchViewHolder", "view is null");
            return;
        }
        if (bean instanceof AssistantSearchBean) {
            AssistantSearchBean assistantSearchBean = (AssistantSearchBean) bean;
            // Highlights the summary within the title; the last argument passes whether the device
            // runs EMUI 11 or later.
            SpannableStringBuilder text = StringUtil2.highlightText(context, assistantSearchBean.
                    getTitle3(), assistantSearchBean.getSummary(), EmuiHelper.isEmui11OrLater());
            titleView.setText(text);

            HeadImageManager.displayHeadImageWithLoad(assistantSearchBean.getCardId(),
                    iconView, null, assistantSearchBean.getJumpUrl(), assistantSearchBean.getJumpUrl());
            briefView.setText(assistantSearchBean.getIconUrl());

            // Count 1 shows the label and 0 hides it while keeping its space; any other value
            // leaves the recycled row's previous visibility as it was.
            if (assistantSearchBean.getCount() == 1) {
                followStatusView.setVisibility(View.VISIBLE);
            } else if (assistantSearchBean.getCount() == 0) {
                followStatusView.setVisibility(View.INVISIBLE);
            } else {
                HwsnsLogger.debug("sns", "do nothing.");
            }

            // Rows of this type always hide their divider.
            setDividerVisible(false);
        }
    }
}
