/*
 * List row showing a user's avatar and display name. initView caches the head image, title and
 * divider, and bindData fills them only when the bean is a User, leaving the views untouched for
 * any other bean.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionBaseViewHolder;

/**
 * 带头像和标题的item
 */
public class UserViewHolder extends FunctionBaseViewHolder {
    /**
     * 构造方法
     */
    public UserViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initView(View view) {
        headImageView = view.findViewById(ResourceIds.head_imageview);
        titleTextView = view.findViewById(ResourceIds.title_textview);
        dividerView = view.findViewById(ResourceIds.sns_list_divider);
    }

    @Override
    public void bindData(FunctionBaseCardBean content) {
        if (content instanceof User) {
            User user = (User) content;
            titleTextView.setText(user.getDisplayName());
            View textParent = (View) titleTextView.getParent();
            // The rounded card background is set only when the title's parent has none, so a
            // background already present is kept on every rebind.
            if (textParent.getBackground() == null) {
                textParent.setBackgroundResource(DrawableResources.hwlistdrawable_round_rectangle_card_bg);
            }
            // The head image is loaded from the user's id, thumbnail URL, avatar URL and phone,
            // all passed to HeadImageManager.
            HeadImageManager.displayHeadImageWithLoad(user.getUserId(), headImageView,
                    user.getThumbUrl(), user.getAvatarUrl(), user.getPhone());
            // The divider is hidden for the list's last item and shown otherwise, which also
            // resets a reused row.
            dividerView.setVisibility(user.isLastItem() ? View.GONE : View.VISIBLE);
        }
    }
}
