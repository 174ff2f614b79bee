/*
 * Declares the callActivity contract and its API route constant; both parameters carry ParamName5
 * names equal to their Java names.
 */
package com.huawei.appgallery.mediacallui.msg.signal.api;

import com.huawei.appgallery.quicknotekit.ParamName5;

public interface ICallActivity {

    String API = "api://mediaschedulerui/ICallActivity/callActivity";

    void callActivity(@ParamName5("type")int type,
                      @ParamName5("signature")String signature);

}
