/*
 * UI contract with two one-way calls, each taking a single string whose parameter name @ParamName
 * declares.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.appgallery.quicknotekit.ParamName;
import com.huawei.hmf.services.ui.UIContract;

public interface ILiveEntranceProtocol extends UIContract {
    void jumpToLive(@ParamName("jsonObject") String jsonObject);

    void jumpToModifyCourse(@ParamName("modifyCourseParams") String modifyCourseParams);
}
