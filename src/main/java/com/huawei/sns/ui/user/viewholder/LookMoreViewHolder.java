/*
 * Footer row labelled "see more", whose text depends on the bean's event type. initView caches the
 * container and the label and gives the container a clickable bottom-card background; bindData
 * then picks one of four strings for friends, groups, orgs or chats.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionBaseViewHolder;
import com.huawei.sns.ui.common.FunctionEventInterface;

public class LookMoreViewHolder extends FunctionBaseViewHolder implements View.OnClickListener {
    /**
     * 查看更多的视图
     */
    private RelativeLayout lookMoreContainer;

    /**
     * 查看更多按钮
     */
    private TextView lookMoreText;

    /**
     * 构造方法
     *
     * @param context     调用上下文
     * @param contentView 内容视图
     */
    public LookMoreViewHolder(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public void initView(View view) {
        lookMoreContainer = view.findViewById(ResourceIds.rel_container);
        lookMoreText = view.findViewById(ResourceIds.sns_look_more_txt);
        // The background is applied only when the layout actually holds this container, so a
        // layout without it is tolerated.
        if (null != lookMoreContainer) {
            lookMoreContainer.setBackgroundResource(DrawableResources.sns_list_clickable_card_bottom_background);
        }
    }

    @Override
    public void bindData(FunctionBaseCardBean content) {
        // A null bean or a missing label returns early and leaves whatever text the label already
        // had.
        if (content == null) {
            return;
        }
        if (lookMoreText == null) {
            return;
        }
        // Event types other than these four set no text, so a reused holder keeps its previous
        // label.
        if (content.getEventType() == FunctionEventInterface.EventType.LOOK_MORE_FRIENDS) {
            lookMoreText.setText(SnsResource.sns_look_more_friends);
        } else if (content.getEventType() == FunctionEventInterface.EventType.LOOK_MORE_GROUPS) {
            lookMoreText.setText(SnsResource.sns_look_more_groups);
        } else if (content.getEventType() == FunctionEventInterface.EventType.LOOK_MORE_ORGS) {
            lookMoreText.setText(SnsResource.sns_look_more_orgs);
        } else if (content.getEventType() == FunctionEventInterface.EventType.LOOK_MORE_CHATS) {
            lookMoreText.setText(SnsResource.sns_look_more_chats);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
