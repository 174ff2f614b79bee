/*
 * Displays a plain text chat message, or a mute notice when the message content is a MuteContent.
 * The constructor hides parent_layout. setData shows it only for mute notices, picking the notice
 * string from the status attribute. For any other content, setData shows the wrapper's raw text.
 * createChildLayout stretches the bubble's parent layout to full width before inflating the text
 * layout into it.
 */
package com.huawei.onlinecourse.impl.im.ui.msgviewholder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.Attr;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MuteContent;
import com.huawei.onlinecourse.impl.im.ui.face.StringUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 文本信息viewholder
 *
 */
public class TxtViewHolder extends HwMsgViewHolder {
    private HwTextView tvContent;
    private LinearLayout parentLayout;

    public TxtViewHolder(@NonNull View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(CourseIdRes.tv_msg_content);
        parentLayout = itemView.findViewById(CourseIdRes.parent_layout);
        // parent_layout is hidden by default. setData makes it visible only for mute notices and
        // hides it again for ordinary text, which matters when a holder is reused between the two
        // kinds.
        parentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void createChildLayout(ViewGroup parentLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.setLayoutParams(layoutParams);
        // Gravity is set on the same params object after it has been attached, so the view still
        // picks it up at its next layout pass.
        layoutParams.gravity = Gravity.CENTER;
        inflater.inflate(CourseLayoutRes.course_item_text_layout, parentLayout);
    }

    @Override
    protected void onUiModeChanage(HwMsgViewHolder oldDDMagViewHolder) {
        // This acts only on another TxtViewHolder. It recolors that holder's content text to the
        // primary text color.
        if (oldDDMagViewHolder instanceof TxtViewHolder) {
            TextView oldTvContent = ((TxtViewHolder) oldDDMagViewHolder).tvContent;
            if (oldTvContent != null && itemView != null) {
                oldTvContent.setTextColor(
                    itemView.getResources().getColor(CourseColorRes.appgallery_text_color_primary));
            }
        }
    }

    @Override
    public void setData(ImMsgWrapper extra) {
        String text;

        if (content instanceof MuteContent) {
            parentLayout.setVisibility(View.VISIBLE);
            MuteContent muteContent = (MuteContent) content;
            Attr attr = muteContent.getAttr();
            // Status 2 selects the course_living_open_forbidden string and status 1 selects
            // course_living_close_forbidden. Any other value gives empty text.
            if (attr.getStatus() == 2) {
                text = ApplicationWrapper.getInstance().getContext().getResources()
                    .getString(CourseStringRes.course_living_open_forbidden);
            } else if (attr.getStatus() == 1) {
                text = ApplicationWrapper.getInstance().getContext().getResources()
                    .getString(CourseStringRes.course_living_close_forbidden);
            } else {
                text = "";
            }
            // For any other status the method returns early. That leaves parent_layout visible and
            // tvContent showing whatever text it had before.
            if (StringUtil.isEmpty(text, true)) {
                return;
            }
        } else {
            parentLayout.setVisibility(View.GONE);
            // Ordinary messages show extra.content as it is.
            text = extra.content;
        }

        tvContent.setText(text);
    }
}
