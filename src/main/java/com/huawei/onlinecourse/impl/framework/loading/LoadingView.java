/*
 * Contract for showing an error state and setting root visibility.
 */
package com.huawei.onlinecourse.impl.framework.loading;

public interface LoadingView {
    void setLoadingStatus(int errorCode, boolean flag);

    void setVisibility(int visibility);
}
