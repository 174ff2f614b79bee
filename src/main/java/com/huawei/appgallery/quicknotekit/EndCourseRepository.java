package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.edu.server.request.UpdateLogicClassRequest;
import com.huawei.onlinecourse.impl.service.endcourse.model.request.DeleteLogicClassRequest;

/**
 * Server calls of the ended-course screens: the list of ended logic classes, and the update and
 * delete of one logic class.
 */
public interface EndCourseRepository {
    void queryLogicClassList(ResultCallback callback, int pageSize, int pageIndex);

    void updateLogicClass(UpdateLogicClassRequest request, ResultCallback callback);

    void deleteLogicClass(DeleteLogicClassRequest request, ResultCallback callback);

    /**
     * Receives the result of one call, or its return code and the name of the failed method.
     */
    interface ResultCallback {
        void onSuccess(Object result);

        void onError(int rtnCode, String method);
    }
}
