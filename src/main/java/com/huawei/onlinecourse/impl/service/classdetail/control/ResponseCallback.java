/*
 * Callback through which a caller receives the TaskFragment.ServerResult of a data load.
 */
package com.huawei.onlinecourse.impl.service.classdetail.control;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;

/**
 * Callback interface for loading data.
 */
public interface ResponseCallback {
    void onResponse(TaskFragment.ServerResult serverResult);
}
