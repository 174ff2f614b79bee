/*
 * Declares a group id and an integer type, each as a getter and setter pair, on a UI protocol.
 */
package com.huawei.onlinecourse.impl.edu.courselist.protocol;

import com.huawei.hmf.services.ui.UiProtocol;

public interface ICourseListActivityProtocol extends UiProtocol {
    long getGroupId();

    int getType();

    void setGroupId(long id);

    void setType(int type);
}
