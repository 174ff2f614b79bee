/*
 * UI protocol interface exposing a getter and a setter for the DiagnoseParam it carries.
 */
package com.huawei.appgallery.netdiagnosekit.impl;

import com.huawei.appgallery.netdiagnosekit.api.DiagnoseParam;
import com.huawei.hmf.services.ui.UiProtocol;

public interface DiagnoseProtocol extends UiProtocol {
    DiagnoseParam getDiagnoseParam();
    void setDiagnoseParam(DiagnoseParam diagnoseParam);
}
