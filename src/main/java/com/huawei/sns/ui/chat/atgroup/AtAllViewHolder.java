/*
 * Binds the single "at all" row of the mention picker. bindView looks up the avatar and label
 * views, and bindCard fills them with a fixed icon and string while ignoring the card passed in.
 * bindCard does nothing until bindView has found both views.
 */
package com.huawei.sns.ui.chat.atgroup;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

public class AtAllViewHolder extends FunctionViewHolder {
    private ImageView avatarView;

    private TextView nameView;

    public AtAllViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(View view) {
        avatarView = view.findViewById(ResourceIds27.image_all_head);
        nameView = view.findViewById(ResourceIds27.txt_at_all);
    }

    @Override
    public void bindCard(FunctionBaseCardBean sources) {
        if (avatarView == null || nameView == null) {
            return;
        }
        // Resources are taken from the application context, not from the holder's own context.
        Resources resources = AppContext2.getAppContext().getResources();
        avatarView.setImageDrawable(resources.getDrawable(DrawableResources7.sns_ic_at_all));
        nameView.setText(SnsResource.sns_at_all);
    }
}
