/*
 * Service implementation bound to EndCourseDialogService through @ApiBinding. The overload without
 * a type argument passes the activity, course id, chapter id and listener unchanged to the shared
 * EndCourseDialogHelper.INSTANCE.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

@ApiBinding(uri = EndCourseDialogService.class)
public class EndCourseDialogImpl implements EndCourseDialogService{

    // 该重载不做任何处理
    @Override
    public void showEndCourseDialog(Activity activity, String courseId, Long chapterId, int type,
            EndCourseListener listener) {
    }

    @Override
    public void showEndCourseDialog(Activity activity, String courseId, Long chapterId, EndCourseListener listener) {
        EndCourseDialogHelper.INSTANCE.showEndCourseDialog(activity, courseId, chapterId, listener);
    }

}
