/*
 * Shows or hides a divider image for each card: bindView finds the image once, and bindCard sets
 * its visibility only for GroupTextCard data. For any other card it logs at debug level and leaves
 * the view unchanged.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.model.group.GroupTextCard;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

/**
 * ViewHolder of group of divider
 *
 */
public class GroupDividerViewHolder extends FunctionViewHolder {
    private ImageView dividerImageView;

    public GroupDividerViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        dividerImageView = view.findViewById(ResourceIds.divider_imageview);
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {
        if (data instanceof GroupTextCard) {
            // Visibility follows isShowDivider inversely: true gives GONE and false gives VISIBLE.
            dividerImageView.setVisibility(data.isShowDivider() ? View.GONE : View.VISIBLE);
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }
}
