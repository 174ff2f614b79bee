/*
 * Binds one bot row: bindView finds the avatar and title views in the row, and bindCard fills them
 * from a BotEntryBean's name and avatar URL, loading the image with a round default placeholder.
 */
package com.huawei.sns.ui.chat.bot;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

public class BotViewHolder extends FunctionViewHolder {
    public ImageView avatarView;

    public TextView titleView2;

    public BotViewHolder(Context context, View convertView) {
        super(context, convertView);
    }

    @Override
    public void bindView(View paramView) {
        avatarView = (ImageView) paramView.findViewById(ResourceIds27.image_head);
        titleView2 = (TextView) paramView.findViewById(ResourceIds27.text_title);
    }

    @Override
    public void bindCard(FunctionBaseCardBean baseCard) {
        // bindView has to run before bindCard; while either view is missing, or when the card is
        // not a BotEntryBean, binding leaves the row unchanged.
        if (avatarView == null || titleView2 == null) {
            return;
        }

        if (!(baseCard instanceof BotEntryBean)) {
            return;
        }

        SampleBotEntry botEntry = ((BotEntryBean) baseCard).getBotEntry();
        titleView2.setText(botEntry.getName());
        ImageLoader.displayWithPlaceholder(avatarView, botEntry.getAvatarUrl(), "circle_default_icon");
    }
}
