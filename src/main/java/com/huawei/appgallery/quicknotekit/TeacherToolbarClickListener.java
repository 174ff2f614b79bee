/*
 * Handles taps on the teacher's toolbar: the camera toggle, the microphone toggle and the
 * screen-share button. The camera and microphone branches read their current state from the shared
 * EduIMData flags, update the presenter's view and toast, drive the live cast manager, and then
 * write the flipped flag back. The camera toggle also sends a report. Clicks do nothing while the
 * presenter, its view or the teacher view is missing, or while there is no network.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.CameraAndAudioPermissionDialog;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;

/**
 * 老师操作栏按钮点击监听.
 *
 */
public class TeacherToolbarClickListener implements View.OnClickListener {
    private TeacherPresenter mPresenter;
    private View mTeacherView;
    private LinearLayout linearLayout;

    public TeacherToolbarClickListener(TeacherPresenter mPresenter, View mTeacherView) {
        this.mPresenter = mPresenter;
        this.mTeacherView = mTeacherView;
    }

    @Override
    public void onClick(View view) {
        if (mPresenter == null || mPresenter.getView() == null || mTeacherView == null || SubjectRequestHelper.hasNoNetwork()) {
            return;
        }
        // Looked up again on each click; a missing layout skips only the menu visibility and
        // camera-status updates, not the rest of the branch.
        linearLayout = (LinearLayout) mTeacherView.findViewById(R.id.teacher_collapse_menu_layout);
        int id = view.getId();
        if (id == R.id.teacher_camera_layout) {
            // The branch is chosen from the flag before the click: a true camera status takes the
            // closing path, and a false one takes the opening path.
            if (EduIMData.isTeacherCameraStatus()) {//关闭摄像头
                CameraAndAudioPermissionDialog.showToast(ApplicationWrapper.getInstance().getContext().getString(R.string.course_close_camera)
                        , mPresenter.getView().getView());
                mPresenter.getView().setTeaCameraImg(R.drawable.ic_video_before_meeting_close);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                    mPresenter.getView().setCameraStatus(false);
                }
                // The live status is changed (3 when closing, 2 when opening) only when EduIMData
                // reports no lining.
                if (!EduIMData.isLining()) {
                    mPresenter.getView().setLiveStatus(3);
                }
                EduIMData.setTeacherCameraStatus(false);
                mPresenter.getLiveCastManager().enableLocalVideo2(false);
                // The report carries the room id and "2" on this path; the opening path sends "1".
                OnlineCourseBiReport.reportTeacherOpenCamera(String.valueOf(EduIMData.getRoomId()), "2");
            } else {//开启摄像头
                CameraAndAudioPermissionDialog.showToast(ApplicationWrapper.getInstance().getContext().getString(R.string.course_open_camera)
                        , mPresenter.getView().getView());
                mPresenter.getView().setTeaCameraImg(R.drawable.ic_video_before_meeting);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    mPresenter.getView().setCameraStatus(true);
                }
                if (!EduIMData.isLining()) {
                    mPresenter.getView().setLiveStatus(2);
                }
                EduIMData.setTeacherCameraStatus(true);
                mPresenter.getLiveCastManager().enableLocalVideo2(true);
                OnlineCourseBiReport.reportTeacherOpenCamera(String.valueOf(EduIMData.getRoomId()), "1");
            }
        } else if (id == R.id.teacher_microphone_layout) {
            // A true voice flag leads to unmuting and a false one to muting; the flag is flipped
            // only after either branch, so both branches see the value from before the click.
            if (EduIMData.isTeacherVoiceStatus()) {//开启麦克风
                mPresenter.getLiveCastManager().muteLocalAudio(false);
                CameraAndAudioPermissionDialog.showToast(ApplicationWrapper.getInstance().getContext().getString(R.string.course_open_micro)
                        , mPresenter.getView().getView());
                mPresenter.getView().setTeaMicPhoneImg(R.drawable.ic_vioce_before_meeting);
                // The button's accessibility description is updated together with its icon, so
                // screen readers match the new state.
                view.setContentDescription(ApplicationWrapper.getInstance().getContext().getString(R.string.course_teacher_mute));
            } else {//关闭麦克风
                mPresenter.getLiveCastManager().muteLocalAudio(true);
                CameraAndAudioPermissionDialog.showToast(ApplicationWrapper.getInstance().getContext().getString(R.string.course_close_micro)
                        , mPresenter.getView().getView());
                mPresenter.getView().setTeaMicPhoneImg(R.drawable.ic_vioce_before_meeting_close);
                view.setContentDescription(ApplicationWrapper.getInstance().getContext().getString(R.string.course_teacher_unmute));
            }
            // Runs after both microphone branches, so consecutive taps alternate between muting
            // and unmuting.
            EduIMData.setTeacherVoiceStatus(!EduIMData.isTeacherVoiceStatus());
        } else if (id == R.id.teacher_share_layout) { // 屏幕分享
            // Screen sharing is delegated to the presenter, starting from the permission step, and
            // no state is changed here.
            mPresenter.showScreenSharePermission();
        }
    }
}
