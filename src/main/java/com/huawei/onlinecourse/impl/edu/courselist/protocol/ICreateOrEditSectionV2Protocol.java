/*
 * Declares only a group id getter and setter on a UI protocol.
 */
package com.huawei.onlinecourse.impl.edu.courselist.protocol;

import com.huawei.hmf.services.ui.UiProtocol;

public interface ICreateOrEditSectionV2Protocol extends UiProtocol {
    long getGroupId();

    void setGroupId(long id);
}
