package com.huawei.onlinecourse.impl.service.endcourse.repository;

import com.huawei.appgallery.quicknotekit.EndCourseViewModel;

/**
 * Callback that receives the result of an end course operation.
 */
public interface EndCourseCallback {
    /**
     * Handles the result of the operation
     *
     * @param operation the operation that finished
     * @param errorCode the error code
     * @param retCode the code returned
     */
    void onResult(EndCourseViewModel.OperationResult operation, int errorCode, int retCode);
}
