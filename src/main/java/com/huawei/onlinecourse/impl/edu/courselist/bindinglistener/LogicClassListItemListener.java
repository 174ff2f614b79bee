/*
 * Handles clicks on sections in a collection list and routes each one to teaching, study, playback
 * or the section detail page through CourseOperateUtils. The three click handlers share one
 * debounce timestamp, so a click on any of them within a second of the last accepted click is
 * ignored. onSectionClick gates entry on section status, on a live session in another room and on
 * start time. It then chooses teaching for the creator role and study for any other role.
 */
package com.huawei.onlinecourse.impl.edu.courselist.bindinglistener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SectionInfoWithRole;
import com.huawei.onlinecourse.impl.edu.util.CourseOperateUtils;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;

public class LogicClassListItemListener {

    private static final String TAG = "LogicClassListItemListener";

    /**
     * Captured at construction. onSectionClick uses it for the dialog and for entry, while
     * recordPlay and skipSectionDetailPage use the clicked view's context instead.
     */
    private Context context;

    /**
     * Time of the last accepted click in milliseconds. It starts at 0, so the first click passes.
     */
    private long lastClickTime = 0L;

    private int doubleClickIntervalMs = 1000;

    public LogicClassListItemListener(Context context) {
        this.context = context;
    }

    /**
     * Only an Activity supplies the fragment manager the dialog needs, so any other context just
     * logs and shows nothing. The single confirm button dismisses the dialog.
     */
    private static void showMediaTipsDialog(Context context) {
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error(TAG, "context is not activity");
            return;
        }
        Activity activity = (Activity) context;
        HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) activity);
        dialogBuilder.setContent(context.getString(CourseStringRes.course_dialog_content_media_tips));
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setConfirmText(context.getString(CourseStringRes.course_button_know));
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment fragment) {
                super.onConfirmClicked(fragment);
                fragment.dismiss();
            }
        });
        dialogBuilder.build().show(activity.getFragmentManager(), TAG);
    }

    /**
     * Uses the absolute gap, so a clock moved backwards still counts as a gap. Example: with the
     * last click at 10,000 and now at 10,800, the gap of 800 is not over 1000, so the click is
     * rejected and lastClickTime stays 10,000. At 11,200 the gap of 1,200 passes and becomes the
     * new timestamp.
     */
    private boolean isDoubleClick() {
        long curClickTime = System.currentTimeMillis();
        long costSecond = Math.abs(curClickTime - lastClickTime);
        if (costSecond > doubleClickIntervalMs) {
            lastClickTime = curClickTime;
            return false;
        }
        CourseLog.LOG.error(TAG, "isDoubleClick");
        return true;
    }

    /**
     * 准备授课
     */
    public void startCourse(Context context, SectionInfoWithRole sectionInfoWithRole, LogicDetailInfo logicDetailInfo) {
        if (context == null) {
            CourseLog.LOG.error(TAG, "startCourse activity is null");
            return;
        }
        // Both info objects are dereferenced without checks, so callers must pass non-null values;
        // onSectionClick checks both before calling.
        CourseOperateUtils.getInstance().enterSectionIfConfirmed(context, sectionInfoWithRole.getId(),
                logicDetailInfo.getType(), sectionInfoWithRole.getLiveroomId(), logicDetailInfo.getDisplayId());
    }

    /**
     * 跳转回播
     */
    public void recordPlay(View view, SectionInfoWithRole sectionInfoWithRole, LogicDetailInfo logicDetailInfo) {
        //防抖操作
        if (isDoubleClick()) {
            return;
        }
        // The debounce check runs first, so an accepted call with null arguments still moves the
        // click time forward.
        if (sectionInfoWithRole == null) {
            CourseLog.LOG.error(TAG, "recordPlay info is null");
            return;
        }
        if (view == null) {
            CourseLog.LOG.error(TAG, "recordPlay view is null");
            return;
        }
        CourseOperateUtils.getInstance().openPlayback(view.getContext(), sectionInfoWithRole.getId(),
                sectionInfoWithRole.getPlaybackFileId(), logicDetailInfo);
    }

    /**
     * 课表进入
     */
    public void onSectionClick(SectionInfoWithRole sectionInfoWithRole, LogicDetailInfo logicDetailInfo) {
        //防抖操作
        if (isDoubleClick()) {
            return;
        }
        if (sectionInfoWithRole == null || logicDetailInfo == null) {
            return;
        }

        // Only statuses 1 and 2 can be entered; any other status returns without a log.
        if (sectionInfoWithRole.getStatus() != 1 &&
                sectionInfoWithRole.getStatus() != 2) {
            return;
        }
        // A live session blocks entry only when a room id above 0 is recorded and it differs from
        // this section's room. A session in the same room, or one with no recorded room, falls
        // through to the time check.
        if (MediaSessionManager.getInstance().hasLiveSession()) {
            CourseLog.LOG.error(TAG, "session existed");
            if (EduIMData.getRoomId() > 0 && sectionInfoWithRole.getLiveroomId() != EduIMData.getRoomId()) {
                CourseLog.LOG.error(TAG, "liveRoomId is not same");
                showMediaTipsDialog(context);
                return;
            }
        }
        // The time check comes after the session check, so the room-conflict dialog takes
        // precedence over an entry that is too early.
        if (CommonUtil2.isTooEarlyToEnter(sectionInfoWithRole.getStartTime())) {
            CourseLog.LOG.error(TAG, "verify advance time ");
            return;
        }
        // Only the role string "creator" starts teaching; any other role goes to study.
        if (StringUtils2.equalsNullSafe("creator", sectionInfoWithRole.getRole())) {
            startCourse(context, sectionInfoWithRole, logicDetailInfo);
        } else {
            startStudy(context, sectionInfoWithRole, logicDetailInfo);
        }
    }

    /**
     * 进入学习
     */
    public void startStudy(Context context, SectionInfoWithRole sectionInfoWithRole, LogicDetailInfo logicDetailInfo) {
        if (context == null) {
            CourseLog.LOG.error(TAG, "startStudy activity is null");
            return;
        }
        CourseOperateUtils.getInstance().operateStudyCourse(context, sectionInfoWithRole.getId(),
                logicDetailInfo.getType(), sectionInfoWithRole.getLiveroomId(),
                logicDetailInfo.getDisplayId());
    }

    /**
     * 跳转至故事线详情页面
     */
    public void skipSectionDetailPage(View view, SectionInfoWithRole sectionInfoWithRole, LogicDetailInfo logicDetailInfo) {
        //防抖操作
        if (isDoubleClick()) {
            return;
        }
        // Unlike recordPlay, this handler also rejects a null logicDetailInfo before opening the
        // detail page.
        if (sectionInfoWithRole == null) {
            CourseLog.LOG.error(TAG, "skipSectionDetailPage info is null");
            return;
        }
        if (view == null) {
            CourseLog.LOG.error(TAG, "skipSectionDetailPage view is null");
            return;
        }
        if (logicDetailInfo == null) {
            CourseLog.LOG.error(TAG, "skipSectionDetailPage detailInfo is null");
            return;
        }
        CourseOperateUtils.getInstance().openSectionDetail(view.getContext(), sectionInfoWithRole.getId(), logicDetailInfo);
    }
}
