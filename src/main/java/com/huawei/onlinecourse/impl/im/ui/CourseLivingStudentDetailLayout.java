/*
 * Detail panel the teacher sees for one student in a live class, offering a link-mic invite or
 * end, a mic toggle for a linked student, and praise. init inflates the layout and attaches click
 * listeners. setData fills texts and icons from a CourseLivingStudentDetailData, and setPresent
 * supplies the presenter needed to end a link or toggle the mic. Every click goes through
 * SingleClickListenerImpl, which reaches the layout through a soft reference and dispatches by
 * view id to the private handlers. The link-mic row gets its listener only in setData, so it does
 * nothing before a non-null setData.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ImMessageDispatcher;
import com.huawei.appgallery.quicknotekit.TeacherInviteLinkMicCallback;
import com.huawei.appgallery.quicknotekit.TeacherPresenter;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.bean.CourseLivingStudentDetailData;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.SoftReference;

public class CourseLivingStudentDetailLayout extends LinearLayout {
    private static final String TAG = "CourseLivingStudentDetailLayout";

    private HwTextView changeLargeScreen;

    private ImageView inviteLinkMicImage;

    private LinearLayout muteStudent;

    private HwTextView nickname;

    private HwTextView inviteLinkMic;

    private LinearLayout studentLinkMic;

    private ImageView studentMuteImg;

    /**
     * Set by setPresent after construction; while it is null, ending a link and toggling the mic
     * return without action.
     */
    private TeacherPresenter present;

    private ImageView studentIsMutedImg;

    private HwTextView studentIsMuted;

    private HwTextView studentMute;

    private Context context;

    /**
     * Last value passed to setData, possibly null; each handler returns early when it is null.
     */
    private CourseLivingStudentDetailData data;

    public CourseLivingStudentDetailLayout(Context context) {
        this(context, null);
    }

    public CourseLivingStudentDetailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseLivingStudentDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * isLink is read from the data held by the listener at click time. If true, the link is ended
     * by asking the presenter's view to remove this student. Otherwise an invite is sent, but only
     * if the data allows linking and the lining list has room.
     */
    private void clickLinkMic(boolean isLink) {
        if (isLink) {
            if (present == null || present.getView() == null || data == null) {
                return;
            }
            present.getView().removeStudentView(data.getUserId());
        } else {
            if (data == null) {
                CourseLog.LOG.error(TAG, "data is null");
                return;
            }

            if (!data.isEnableLine()) {
                CourseLog.LOG.error(TAG, "enableLine is false");
                return;
            }

            // With 8 entries in the lining list, the tip formatted with 8 is shown and no invite
            // is sent; with 7 entries, the invite goes ahead.
            if (EduIMData.getLiningList().size() >= 8) {
                ToastHelper.makeToast(context, context.getResources().
                    getString(CourseStringRes.course_tv_max_link_user_tips, 8), Toast.LENGTH_SHORT).show();

                return;
            }

            ImMessageDispatcher.getInstance().
                inviteLinkMic(data.getUserId(), new TeacherInviteLinkMicCallback());
        }
    }

    private void clickMuteMic() {
        if (present == null || present.getView() == null || data == null) {
            return;
        }
        // Sends the opposite of the mic status stored in EduIMData: a student whose status is true
        // is set to false, and the reverse.
        present.getView().setStudentMicState(data.getUserId(), !EduIMData.getLinkUserMicStatus(data.getUserId()));
    }

    private void clickPraise() {
        // 赞功能
        if (data == null) {
            CourseLog.LOG.error(TAG, "data is null");
            return;
        }

        ToastHelper.makeToast(context, context.getResources().
            getString(CourseStringRes.course_living_parise_tips), Toast.LENGTH_SHORT).show();

        // Sends the praise message for this student, then posts the user id on the "show_praise"
        // event bus channel so that its observers can react.
        ImMessageDispatcher.getInstance().sendPraise(data.getNickName(), data.getUserId());
        LiveDataEventBus.getChannel("show_praise").
            postValue(data.getUserId());
    }

    /**
     * Listeners created here carry null data; the handlers they reach read the layout's own data
     * field instead.
     */
    private void init(Context context) {
        inflate(context, CourseLayoutRes.course_student_personal_detail_persorm, this);
        ImageView imageView = findViewById(CourseIdRes.back_click);
        imageView.setVisibility(VISIBLE);
        nickname = findViewById(CourseIdRes.nickname);
        imageView.setOnClickListener(new SingleClickListenerImpl(this, null));
        studentMute = findViewById(CourseIdRes.student_mute);
        studentMuteImg = findViewById(CourseIdRes.student_mute_image);
        changeLargeScreen = findViewById(CourseIdRes.change_large_screen);
        inviteLinkMic = findViewById(CourseIdRes.invite_link_mic);
        inviteLinkMicImage = findViewById(CourseIdRes.invite_link_mic_image);

        LinearLayout studentSound = findViewById(CourseIdRes.student_sound);
        studentSound.setOnClickListener(new SingleClickListenerImpl(this, null));
        LinearLayout studentLargeScreen = findViewById(CourseIdRes.student_large_screen);
        studentLargeScreen.setOnClickListener(new SingleClickListenerImpl(this, null));
        studentLinkMic = findViewById(CourseIdRes.student_link_mic);
        LinearLayout praiseStudent = findViewById(CourseIdRes.praise_student);
        praiseStudent.setOnClickListener(new SingleClickListenerImpl(this, null));

        // studentIsMuted and its image show the mic state of a linked student, and muteStudent is
        // the row that toggles it.
        studentIsMuted = findViewById(CourseIdRes.enable_link_mic);
        studentIsMutedImg = findViewById(CourseIdRes.enable_link_mic_image);

        muteStudent = findViewById(CourseIdRes.enable_student_mic);
        muteStudent.setOnClickListener(new SingleClickListenerImpl(this, null));
    }

    /**
     * A null value is stored but leaves the views as they were. For a linked student, the invite
     * text switches to end-link and the mic row appears, its text and icon chosen from EduIMData's
     * mic status. For an unlinked student, the row is hidden. The large-screen and mute texts
     * follow isLargeScreen and isMuted.
     */
    public void setData(CourseLivingStudentDetailData data) {
        this.data = data;
        if (data == null) {
            return;
        }

        nickname.setText(data.getNickName());

        if (data.isLink()) {
            inviteLinkMic.setText(CourseStringRes.course_live_room_end_link);
            inviteLinkMicImage.setImageResource(DrawableRes.ic_end_connection);
            muteStudent.setVisibility(VISIBLE);
            if (EduIMData.getLinkUserMicStatus(data.getUserId())) {
                studentIsMuted.setText(CourseStringRes.course_disable_link_mic);
                studentIsMutedImg.setImageResource(DrawableRes.course_enable_voice);
            } else {
                studentIsMuted.setText(CourseStringRes.course_enable_link_mic);
                studentIsMutedImg.setImageResource(DrawableRes.course_disable_voice);
            }
        } else {
            inviteLinkMic.setText(CourseStringRes.course_living_invite_link_new);
            inviteLinkMicImage.setImageResource(DrawableRes.ic_invite_connection);
            muteStudent.setVisibility(GONE);
        }

        if (data.isLargeScreen()) {
            changeLargeScreen.setText(CourseStringRes.course_living_cancel_large_screen);
        } else {
            changeLargeScreen.setText(CourseStringRes.course_living_switch_large_screen);
        }

        if (data.isMuted()) {
            studentMute.setText(CourseStringRes.course_teacher_unmute);
            studentMuteImg.setImageResource(DrawableRes.ic_public_sound_off);
        } else {
            studentMute.setText(CourseStringRes.course_teacher_mute);
            studentMuteImg.setImageResource(DrawableRes.ic_public_sound);
        }

        // Each call replaces the row's listener with one that holds this data object.
        studentLinkMic.setOnClickListener(new SingleClickListenerImpl(this, data));
    }

    /**
     * A static class holding the layout through a SoftReference, so a listener does not keep the
     * panel strongly reachable. If the reference has been cleared, the click is logged and
     * ignored.
     */
    private static class SingleClickListenerImpl extends SingleClickListener {

        SoftReference<CourseLivingStudentDetailLayout>
            layoutSoftReference;

        /**
         * Non-null only for the link-mic listener created in setData; the other ids do not read
         * it.
         */
        CourseLivingStudentDetailData detailData;

        public SingleClickListenerImpl(CourseLivingStudentDetailLayout layout, CourseLivingStudentDetailData data) {
            this.layoutSoftReference = new SoftReference<>(layout);
            this.detailData = data;
        }

        @Override
        public void onSingleClick(View v) {
            if (layoutSoftReference == null) {
                CourseLog.LOG.error(TAG, "layoutSoftReference is null");
                return;
            }

            CourseLivingStudentDetailLayout layout = layoutSoftReference.get();
            if (layout == null) {
                CourseLog.LOG.error(TAG, "CourseLivingStudentDetailLayout is null");
                return;
            }

            int id = v.getId();
            if (id == CourseIdRes.back_click) {
                // Back closes the whole popup through the manager singleton instead of through
                // this layout.
                CourseLivingStudentDetailManager.getInstance().dismiss();
            } else if (id == CourseIdRes.student_link_mic) {
                if (detailData != null) {
                    layout.clickLinkMic(detailData.isLink());
                }
            } else if (id == CourseIdRes.praise_student) {
                layout.clickPraise();
            } else if (id == CourseIdRes.enable_student_mic) {
                layout.clickMuteMic();
            }
        }
    }

    /**
     * showStudentListPop calls this right after setData.
     */
    public void setPresent(TeacherPresenter present) {
        this.present = present;
    }
}
