/*
 * Handles the result of a delete-class request. A Boolean result notifies the optional listener
 * and posts true to both refresh channels, and a failure shows the shared error toast.
 */
package com.huawei.appgallery.quicknotekit

import android.app.Activity
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus

class DeleteCourseCallback(private val activity: Activity, private val listener: EndCourseListener?) : EndCourseRepository.ResultCallback {
    override fun onSuccess(result: Any?) {
        // Non-Boolean results are ignored. The refresh posts happen whether or not a listener is
        // given.
        if (result is Boolean) {
            listener?.onComplete()
            LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true)
            LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true)
        }
    }

    override fun onError(rtnCode: Int, method: String) {
        EndCourseDialogHelper.showErrorToast(rtnCode, method, activity)
    }

}
