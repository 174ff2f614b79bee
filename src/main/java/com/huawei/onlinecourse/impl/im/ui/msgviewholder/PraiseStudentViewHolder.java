/*
 * Renders a praise message from the live-course chat as one centered line that names the praised
 * user. The base HwMsgViewHolder supplies inflater, content and itemView. createChildLayout adds
 * the praise layout to the bubble's parent layout. The constructor looks up the centering
 * container and the praise text view. setData fills that text only when content is a
 * PraiseContent.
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
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.PraiseContent;
import com.huawei.onlinecourse.impl.im.ui.FixedRightLinearLayout;

/**
 * 点赞信息viewholder
 */
public class PraiseStudentViewHolder extends HwMsgViewHolder {
    private TextView praiseText;

    public PraiseStudentViewHolder(@NonNull View itemView) {
        super(itemView);
        FixedRightLinearLayout fixedRightLayout =
            itemView.findViewById(CourseIdRes.online_messagebubble_fix_layout);
        // Centers the container's children so the praise line sits in the middle of the row.
        fixedRightLayout.setGravity(Gravity.CENTER);
        praiseText = itemView.findViewById(CourseIdRes.tv_praise);
    }

    @Override
    protected void createChildLayout(ViewGroup parentLayout) {
        inflater.inflate(CourseLayoutRes.course_praise_student, parentLayout);
    }

    @Override
    protected void onUiModeChanage(HwMsgViewHolder oldDDMagViewHolder) {
        // This acts only when the other holder is also a PraiseStudentViewHolder, and it recolors
        // that holder's praise text to the tertiary text color, not this holder's text.
        if (oldDDMagViewHolder instanceof PraiseStudentViewHolder) {
            TextView oldPraiseText = ((PraiseStudentViewHolder) oldDDMagViewHolder).praiseText;
            if (oldPraiseText != null && itemView != null) {
                oldPraiseText.setTextColor(
                    itemView.getResources().getColor(CourseColorRes.appgallery_text_color_tertiary));
            }
        }
    }

    @Override
    public void setData(ImMsgWrapper extra) {
        // content is a base-class field. For any other content type the text is left untouched, so
        // a reused holder keeps the text it had before.
        if (content instanceof PraiseContent) {
            PraiseContent praiseContent = (PraiseContent) content;
            // The name falls back in three steps: the cached name for the praised uid, then the
            // wrapper's fromNickName, then the default nickname string. For example, with no
            // cached name and an empty fromNickName, the default string is used.
            String nickName = EduIMData.getUserName(praiseContent.getUid());
            if (StringUtils2.isEmpty(nickName)) {
                nickName = extra.fromNickName;
            }
            if (StringUtils2.isEmpty(nickName)) {
                nickName = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_default_nick_name);
            }
            // The resolved nickname is substituted into the course_praise_student format string.
            String praisePromt = ApplicationWrapper.getInstance().getContext().getResources()
                .getString(CourseStringRes.course_praise_student, nickName);
            praiseText.setText(praisePromt);
            // The cast assumes praiseText sits in a LinearLayout. Weight 1 with width 0 lets it
            // take all the leftover horizontal space in that row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) praiseText.getLayoutParams();
            params.weight = 1.0f;
            params.width = 0;
            praiseText.setLayoutParams(params);
        }
    }
}
