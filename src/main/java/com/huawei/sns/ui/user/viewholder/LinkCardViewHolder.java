/*
 * Link row holder that looks up the head image, title, red-tip icon and bottom divider into the
 * view fields it inherits from FunctionBaseViewHolder. bindData leaves all four views as inflated,
 * so this holder never changes them for any bean.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionBaseViewHolder;

public class LinkCardViewHolder extends FunctionBaseViewHolder {
    public LinkCardViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initView(View view) {
        // Any id missing from the layout leaves its field null.
        headImageView = view.findViewById(ResourceIds.head_imageview);
        titleTextView = view.findViewById(ResourceIds.title_textview);
        redTipImageView = view.findViewById(ResourceIds.sns_icon_redtip);
        dividerView = view.findViewById(ResourceIds.link_card_bottom_line);
    }

    @Override
    public void bindData(FunctionBaseCardBean content) {

    }
}
