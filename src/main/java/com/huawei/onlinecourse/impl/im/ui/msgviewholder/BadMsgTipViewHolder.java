/*
 * Shows one tip line for BAD_MSG_TIP messages, using the text from EduIMData or a built-in string
 * when that is empty; the base class skips the sender header for this type, so only setData fills
 * the view, and dark-mode changes recolor it through onUiModeChanage.
 */
package com.huawei.onlinecourse.impl.im.ui.msgviewholder;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.StringUtils;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class BadMsgTipViewHolder extends HwMsgViewHolder {
    private HwTextView tv;

    public BadMsgTipViewHolder(View itemView) {
        super(itemView);
        // Runs after the base constructor has called createChildLayout, so the inflated tip layout
        // is already inside the bubble and can be found from itemView.
        tv = itemView.findViewById(ViewIds.tv_msg_content);
    }

    @Override
    protected void createChildLayout(ViewGroup viewGroup) {
        inflater.inflate(CourseLayoutRes.course_item_bad_msg_tip_layout, viewGroup);
    }

    @Override
    protected void onUiModeChanage(HwMsgViewHolder holder) {
        if (holder instanceof BadMsgTipViewHolder) {
            BadMsgTipViewHolder badMsgTipViewHolder = (BadMsgTipViewHolder) holder;
            if (badMsgTipViewHolder.tv != null && itemView != null) {
                badMsgTipViewHolder.tv.setTextColor(itemView.getResources()
                    .getColor(ColorResources.appgallery_text_color_primary));
            }
        }
    }

    @Override
    public void setData(ImMsgWrapper data) {
        // For other message types the text is left as it was.
        if (data.msgType == SNSMessageBase.MessageType.BAD_MSG_TIP) {
            tv.setText(StringUtils.isEmpty(EduIMData.getBadMsgTip())
                ? tv.getContext().getResources().getString(StringRes.course_bad_msg_tip)
                : EduIMData.getBadMsgTip());
        }
    }
}
