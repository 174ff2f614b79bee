/*
 * Declares joining and quitting a logic class by id, each returning a Task of CommonResponse, plus
 * a dialog that prompts before quitting.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public interface LogicClassService {
    Task<CommonResponse> quitLogicClass(Context context,long logicClassId,boolean isNow);
    Task<CommonResponse> joinLogicClass(Context context,long logicClassId,boolean isNow);
    void showQuitLogicClassTipDialog(Context context, long logicClassId, boolean isOne);
}
