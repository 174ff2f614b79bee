/*
 * Shows a gift-sending chat message as the sender's name plus a fixed gift text inside a centered
 * bubble. The constructor caches the name view, the content view and the item's Resources. setData
 * resolves the name through resolveNickName and always sets the content to the course_send_gift
 * string, ignoring the message's own content. When the other holder is also a SendGiftViewHolder,
 * onUiModeChanage recolors both of its text views.
 */
package com.huawei.onlinecourse.impl.im.ui.msgviewholder;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ImMessageDispatcher;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.ui.FixedRightLinearLayout;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 送礼信息viewholder
 *
 */
public class SendGiftViewHolder extends HwMsgViewHolder {
    private HwTextView tvName;
    private HwTextView tvContent;
    /**
     * This is cached once in the constructor so resolveNickName and setData can read strings
     * without going back through the view.
     */
    Resources resources = null;

    public SendGiftViewHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(CourseIdRes.tv_msg_name);
        tvContent = itemView.findViewById(CourseIdRes.tv_msg_content);
        FixedRightLinearLayout fixedRightLayout =
                itemView.findViewById(CourseIdRes.online_messagebubble_fix_layout);
        fixedRightLayout.setGravity(Gravity.CENTER);
        resources = itemView.getResources();
    }

    private String resolveNickName(ImMsgWrapper extra) {
        String nickName = "";
        String fromID;
        // For a message the dispatcher reports as the current user's own, the raw sender field is
        // used as the member key. For every other message the dispatcher derives the sender id.
        if (ImMessageDispatcher.getInstance().isSelfMsg(extra)) {
            fromID = extra.sender;
        } else {
            fromID = ImMessageDispatcher.getInstance().getSenderId(extra);
        }
        LiveCastUserInfo liveCastUserInfo = EduIMData.getMember(fromID);

        // getMember can return null for an unknown id. In that case nickName stays empty and the
        // fallbacks below apply.
        if (liveCastUserInfo != null) {
            nickName = liveCastUserInfo.getName();
        }
        // The name falls back from the member's registered name to the wrapper's fromNickName, and
        // then to the default nickname resource.
        if (StringUtils2.isEmpty(nickName)) {
            nickName = extra.fromNickName;
        }

        if (StringUtils2.isEmpty(nickName)) {
            nickName = resources.getString(CourseStringRes.course_default_nick_name);
        }
        return nickName;
    }

    @Override
    protected void createChildLayout(ViewGroup parentLayout) {
        inflater.inflate(CourseLayoutRes.course_item_send_gift_layout, parentLayout);
    }

    @Override
    protected void onUiModeChanage(HwMsgViewHolder oldDDMagViewHolder) {
        // This acts only on another SendGiftViewHolder. It sets both that holder's name and
        // content views to the tertiary text color and leaves this holder's views unchanged.
        if (oldDDMagViewHolder instanceof SendGiftViewHolder) {
            HwTextView oldName = ((SendGiftViewHolder) oldDDMagViewHolder).tvName;
            if (oldName != null && itemView != null) {
                oldName.setTextColor(
                    itemView.getResources().getColor(CourseColorRes.appgallery_text_color_tertiary));
            }
            HwTextView oldTvContent = ((SendGiftViewHolder) oldDDMagViewHolder).tvContent;
            if (oldTvContent != null && itemView != null) {
                oldTvContent.setTextColor(
                    itemView.getResources().getColor(CourseColorRes.appgallery_text_color_tertiary));
            }
        }
    }

    @Override
    public void setData(ImMsgWrapper extra) {
        tvName.setText(resolveNickName(extra));
        // The content line is always this fixed gift string, whatever the message carries.
        tvContent.setText(resources.getString(CourseStringRes.course_send_gift));
    }
}
