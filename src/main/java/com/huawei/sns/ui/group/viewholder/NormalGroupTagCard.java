/*
 * Shows one label row in a list: bindView looks up a label text view and a divider, and bindCard
 * then sets the divider from the card and maps the card's numeric type to a localized string.
 * bindView must run first, because bindCard logs and returns when either view is still null.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.group.NavigationCardItem;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

public class NormalGroupTagCard extends FunctionViewHolder {
    private TextView tagNameView;
    public NormalGroupTagCard(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        tagNameView = view.findViewById(ResourceIds27.text_group_name_tag);
        dividerView = view.findViewById(ResourceIds27.divider_imageview);
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {
        // Both views are only assigned in bindView, so if it has not run, or the layout lacks
        // either id, nothing is bound for this card.
        if (tagNameView == null || dividerView == null) {
            HwsnsLogger.info("NormalGroupTagCard", "view is null");
            return;
        }

        if (data instanceof NavigationCardItem) {
            final NavigationCardItem normalGroupTag = (NavigationCardItem) data;
            // The divider is set before the type is examined, so it follows the card even when the
            // type matches no case below.
            setDividerVisible(normalGroupTag.isShowDivider());
            String content = null;
            // Types 1 to 6 each pick one string resource; any other type leaves content null, and
            // the text view then keeps whatever text it already had instead of being cleared.
            switch (normalGroupTag.getType()) {
                case 1:
                    content = context.getString(SnsResource.sns_normal_group_find_record);
                    break;
                case 2:
                    content = context.getString(SnsResource.sns_normal_group_clear_record);
                    break;
                case 3:
                    content = context.getString(SnsResource.sns_group_manager);
                    break;
                case 4:
                    content = context.getString(SnsResource.sns_complain);
                    break;
                case 5:
                    content = context.getString(SnsResource.sns_export);
                    break;
                case 6:
                    content = context.getString(SnsResource.sns_set_translation_target_language);
                    break;
                default:
                    break;
            }
            if (content != null) {
                tagNameView.setText(content);
            }
        } else {
            HwsnsLogger.error("NormalGroupTagCard", "data not instanceof NormalGroupTag");
        }
    }
}
