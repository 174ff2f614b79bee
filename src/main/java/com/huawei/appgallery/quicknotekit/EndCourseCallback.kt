/*
 * Handles the result of an end-class request, which the dialog helper sends with status 2. Success
 * and failure are first reported as 0 or -1. A Boolean success then either hands control to the
 * listener or, when there is no listener, refreshes the lists and replaces the current screen with
 * EndCourseActivity.
 */
package com.huawei.appgallery.quicknotekit

import android.app.Activity
import android.content.Intent
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport
import com.huawei.onlinecourse.impl.service.endcourse.EndCourseActivity

internal class EndCourseCallback(
    private val activity: Activity,
    private val listener: EndCourseListener?,
) : EndCourseRepository.ResultCallback {
    override fun onSuccess(result: Any?) {
        // This is reported as 0 even if the result then turns out not to be a Boolean.
        OnlineCourseBiReport.reportEduEndCourseEventId(0)
        if (result is Boolean) {
            // When a listener is present it takes over completely: no refresh channel is posted
            // and no navigation happens.
            if (listener == null) {
                val intent = Intent(activity, EndCourseActivity::class.java)
                LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true)
                LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true)
                activity.startActivity(intent)
                activity.finish()
            } else {
                listener.onComplete()
            }
        }
    }

    override fun onError(rtnCode: Int, method: String) {
        OnlineCourseBiReport.reportEduEndCourseEventId(-1)
        EndCourseDialogHelper.showErrorToast(rtnCode, method, activity)
    }


}
