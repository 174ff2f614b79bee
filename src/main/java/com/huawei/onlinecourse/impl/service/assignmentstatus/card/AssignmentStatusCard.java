/*
 * Card for one student's assignment in a status list. It shows an avatar, a name, an optional
 * status label and an optional date, and picks a tap action from the task status. Status 1 opens
 * JobEditorActivity for a result, while statuses 2 and 3 open TeacherReReviewActivity. Each tap
 * first checks the network and shows a toast instead of navigating when there is none. The
 * background and divider depend on whether the row is first and/or last in its chunk, so a group
 * of rows forms one rounded block.
 */
package com.huawei.onlinecourse.impl.service.assignmentstatus.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.NetworkStateHelper;
import com.huawei.appgallery.quicknotekit.ShareTask;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.homework.view.activity.JobEditorActivity;
import com.huawei.onlinecourse.impl.homework.view.activity.TeacherReReviewActivity;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

public class AssignmentStatusCard  extends BaseCard {

    private RelativeLayout contentLayout;

    private ImageView divider;

    private ImageView headImage;

    private TextView nameText;

    private TextView statusText;

    /**
     * This copy of the constructor context is what Glide loads the avatar with.
     */
    private Context context;

    private TextView dateText;

    public AssignmentStatusCard(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sets the row's click to open the re-review screen with the job id, student name and task id.
     */
    private void bindReviewClick(AssignmentStatusCardBean assignmentStatusCardBean) {
        contentLayout.setOnClickListener(view -> {
            // Network is checked at tap time, not when the card is bound.
            if (!NetworkStateHelper.hasNetwork(mContext)) {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        CourseStringRes.no_available_network_prompt_toast, 0).show();
                return;
            }
            // The current activity is looked up separately for the intent and for the start call.
            SafeIntent safeIntent = new SafeIntent(new Intent(ShareTask.findCurrentActivity(), TeacherReReviewActivity.class));
            safeIntent.putExtra("jobId", assignmentStatusCardBean.getInstanceId());
            safeIntent.putExtra("studentName", assignmentStatusCardBean.getName());
            safeIntent.putExtra("taskId", assignmentStatusCardBean.getTaskId());
            IntentUtils.safeStartActivity(ShareTask.findCurrentActivity(), safeIntent);
        });
    }

    @Override
    public BaseCard bindCard(View view) {
        headImage = view.findViewById(CourseIdRes.im_head);
        nameText = view.findViewById(CourseIdRes.tv_name);
        statusText = view.findViewById(CourseIdRes.tv_status);
        dateText = view.findViewById(CourseIdRes.tv_date);
        divider = view.findViewById(CourseIdRes.view_devider_task);
        contentLayout = view.findViewById(CourseIdRes.rl_content);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (cardBean instanceof AssignmentStatusCardBean) {
            AssignmentStatusCardBean assignmentStatusCardBean = (AssignmentStatusCardBean) cardBean;
            // An empty or null URL skips Glide and shows the placeholder. A failed or null load in
            // Glide also ends on the placeholder, drawn as a circle crop.
            if (!TextUtils.isEmpty(assignmentStatusCardBean.getHeadPictureUrl())) {
                RequestBuilder<Drawable> req = Glide.with(context).load(assignmentStatusCardBean.getHeadPictureUrl()).apply(RequestOptions.circleCropTransform());
                req.error(DrawableRes.course_placeholder_base_account_header).fallback(DrawableRes.course_placeholder_base_account_header).into(headImage);
            } else {
                headImage.setImageResource(DrawableRes.course_placeholder_base_account_header);
            }

            nameText.setText(assignmentStatusCardBean.getName());
            // Status 2 below overwrites this label, so an expired task with status 2 shows the
            // state3 text instead of state4.
            if (assignmentStatusCardBean.isExpiry()) {
                statusText.setText(mContext.getString(CourseStringRes.course_homework_home_card_state4));
                statusText.setVisibility(View.VISIBLE);
            } else {
                statusText.setVisibility(View.GONE);
            }
            // Status 1 shows the date and opens the editor. For any status other than 1, 2 or 3 no
            // click listener is set in this call.
            if (assignmentStatusCardBean.getTaskStatus() == 1) {
                dateText.setText(assignmentStatusCardBean.getDisplayTime());
                dateText.setVisibility(View.VISIBLE);
                contentLayout.setOnClickListener(view -> {
                    if (!NetworkStateHelper.hasNetwork(mContext)) {
                        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                                CourseStringRes.no_available_network_prompt_toast, 0).show();
                        return;
                    }
                    SafeIntent safeIntent = new SafeIntent(new Intent(
                            ShareTask.findCurrentActivity(), JobEditorActivity.class));
                    // The editor receives the fixed values 4 and 5 as its name and type extras.
                    safeIntent.putExtra("editorName", 4);
                    safeIntent.putExtra("editorType", 5);
                    safeIntent.putExtra("jobId", assignmentStatusCardBean.getInstanceId());
                    safeIntent.putExtra("studentName", assignmentStatusCardBean.getName());
                    safeIntent.putExtra("taskId", assignmentStatusCardBean.getTaskId());
                    // Request code 100 identifies this result when it returns to the current
                    // activity.
                    IntentUtils.safeStartActivityForResultStatic(ShareTask.findCurrentActivity(), safeIntent, 100);
                });
            } else if (assignmentStatusCardBean.getTaskStatus() == 2) {
                bindReviewClick(assignmentStatusCardBean);
                dateText.setVisibility(View.GONE);
                statusText.setText(mContext.getString(CourseStringRes.course_homework_home_card_state3));
                statusText.setVisibility(View.VISIBLE);
            } else if (assignmentStatusCardBean.getTaskStatus() == 3) {
                bindReviewClick(assignmentStatusCardBean);
                dateText.setText(assignmentStatusCardBean.getDisplayTime());
                dateText.setVisibility(View.VISIBLE);
            } else {
                dateText.setVisibility(View.GONE);
            }

            // The divider is reset to visible first because the last-row branches below hide it
            // again.
            divider.setVisibility(View.VISIBLE);
            // The outer test is false only when the row is both first and last. Examples: first
            // and last gives full rounding with no divider; first only gives top rounding; last
            // only gives bottom rounding with no divider; neither gives the middle style.
            if (!cardBean.isFirstChunk() || !cardBean.isPageLast()) {
                if (cardBean.isFirstChunk()) {
                    contentLayout.setBackground(mContext.getDrawable(
                            DrawableRes.course_bg_status_card_top_round_bg));
                } else if (cardBean.isPageLast()) {
                    divider.setVisibility(View.GONE);
                    contentLayout.setBackground(mContext.getDrawable(
                            DrawableRes.course_bg_status_card_bottom_round_bg));
                } else {
                    contentLayout.setBackground(mContext.getDrawable(
                            DrawableRes.course_bg_status_card_middle_round_bg));
                }
            } else {
                contentLayout.setBackground(mContext.getDrawable(
                        DrawableRes.course_bg_status_card_round_bg));
                divider.setVisibility(View.GONE);
            }
        }
    }
}
