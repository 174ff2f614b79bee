/*
 * Shows a chat bot row: bindView looks up the header image and title text once, and bindCard fills
 * them from a ChatBotCard. Any other card type leaves both views as they were.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.model.group.ChatBotCard;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

/**
 * ViewHolder of group of bot
 *
 */
public class ChatBotViewHolder extends FunctionViewHolder {
    private ImageView botHeaderView;
    private TextView botTitleView;

    /**
     * Constructor of Group bot view holder
     *
     * @param context Context
     * @param view    Parent view
     */
    public ChatBotViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        botHeaderView = view.findViewById(ResourceIds.image_bot_header);
        botTitleView = view.findViewById(ResourceIds.tv_chat_bot_title);
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {
        if (data instanceof ChatBotCard) {
            ChatBotCard card = (ChatBotCard) data;
            // Loads the header image from the bot id through ImageLoader, with "head_default_icon"
            // shown as the placeholder.
            ImageLoader.displayWithPlaceholder(botHeaderView, card.getBotId(), "head_default_icon");
            if (botTitleView != null) {
                // A layout without the title view still gets its header image; only the name is
                // skipped.
                botTitleView.setText(card.getBotName());
            }
        }
    }
}
