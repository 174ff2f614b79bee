package com.huawei.appgallery.quicknotekit

import android.app.Activity
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport

/**
 * Restore class Callback
 *
 */
internal class RestoreCourseCallback(
    private val activity: Activity,
    private val listener: EndCourseListener?,
) : EndCourseRepository.ResultCallback {
    /**
     * Callback for restoring the course
     *
     * @param result -- Called when restore course is success
     */
    override fun onSuccess(result: Any?) {
        // Reported as success before the result type is checked, so a non-Boolean result still
        // counts.
        OnlineCourseBiReport.reportEduRestoreCourseEventId(0)
        if (result is Boolean) {
            // Without a listener, refresh events are posted and the activity closes; with one,
            // only the listener is told.
            if (listener == null) {
                LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true)
                LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true)
                activity.finish()
            } else {
                listener.onComplete()
            }
        }
    }

    /**
     * Called when restore course is failed or any exception caused.
     *
     * @param rtnCode This contains error code
     * @param method This contains the method
     */
    override fun onError(rtnCode: Int, method: String) {
        // -1 marks failure in the report, where success sends 0.
        OnlineCourseBiReport.reportEduRestoreCourseEventId(-1)
        EndCourseDialogHelper.showErrorToast(rtnCode, method, activity)
    }
}
