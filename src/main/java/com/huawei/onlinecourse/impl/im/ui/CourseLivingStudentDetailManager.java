/*
 * Keeps one student detail popup through a single shared instance. showStudentListPop builds a
 * CourseLivingStudentDetailLayout, dismisses the stored popup and stores a newly built
 * ProportionalSizeBuilder popup in its place. dismiss closes the stored popup and is also called
 * by the layout's back button.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStyleRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.ProportionalSizeBuilder;
import com.huawei.appgallery.quicknotekit.TeacherPresenter;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.liveservice.bean.CourseLivingStudentDetailData;

/**
 * 右侧某个学生的详情页面
 */
public class CourseLivingStudentDetailManager {
    /**
     * The last popup built; dismiss does not clear this reference.
     */
    private ProportionalSizeBuilder studentDetailPop;

    private CourseLivingStudentDetailManager() {
    }

    /**
     * 获取实例
     *
     * @return CourseLivingStudentDetailManager
     */
    public static CourseLivingStudentDetailManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 取消弹窗
     */
    public void dismiss() {
        if (studentDetailPop != null) {
            studentDetailPop.dismiss();
        }
    }

    /**
     * 展示学生弹窗
     */
    public void showStudentListPop(Context context, CourseLivingStudentDetailData courseLivingStudentDetailData,
        TeacherPresenter present) {
        // An Activity is needed because the popup is anchored to its window's decor view; any
        // other context, null included, is logged and ignored.
        if (!(context instanceof Activity)) {
            CourseLog.LOG.error("CourseLivingStudentDetailManager", "context is null");
            return;
        }

        CourseLivingStudentDetailLayout detailLayout = new CourseLivingStudentDetailLayout(context);
        detailLayout.setData(courseLivingStudentDetailData);
        detailLayout.setPresent(present);
        // Each call dismisses the stored popup, then builds a new one to replace it.
        dismiss();
        // Width comes from a dimension resource and height fills the parent. The popup closes on
        // an outside touch, takes focus, and shows with no dimming and no animation style.
        studentDetailPop = ProportionalSizeBuilder.create()
                .setContentView(detailLayout,
                        context.getResources().getDimensionPixelSize(
                                CourseDimenRes.course_signin_callrolllist_width),
                        ViewGroup.LayoutParams.MATCH_PARENT).setOutsideTouchable(true)
                .setFocusable(true)
                .setDimAmount(0.0F)
                .setAnimationStyle(0)
                .build();

        boolean isRtl = LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext());
        Activity activity = (Activity) context;
        // With no window, the popup is built and stored but not shown.
        if (activity.getWindow() != null) {
            studentDetailPop.setStyle(CourseStyleRes.course_living_popup_style);
            // the popup is placed on the start side of the layout direction
            studentDetailPop.showAtLocation(activity.getWindow().getDecorView(),
                    0, isRtl ? 3 : 4, 0, 0);
        }
    }

    /**
     * The JVM creates INSTANCE when this holder class is first used in getInstance, and class
     * initialization ensures it is created only once across threads.
     */
    private static class SingletonHolder {
        private static final CourseLivingStudentDetailManager INSTANCE = new CourseLivingStudentDetailManager();
    }

}
