/*
 * Declares the dealCallStatus contract beside its API route constant; status, type and signature
 * each carry a ParamName5 name matching the parameter.
 */
package com.huawei.appgallery.mediacallui.msg.signal.api;

import com.huawei.appgallery.quicknotekit.ParamName5;

public interface IDealCallStatus {

    String API = "api://mediaschedulerui/IDealCallStatus/dealCallStatus";

    void dealCallStatus(@ParamName5("status")      int status,
                        @ParamName5("type")        int type,
                        @ParamName5("signature")   String signature);

}
