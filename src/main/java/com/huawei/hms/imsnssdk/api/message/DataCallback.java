/*
 * Set through IMServiceBuilder.setDataCallback: one method receives a single MessageReport, the
 * other a list of SenderInfo.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SenderInfo;

import java.util.List;

public interface DataCallback {
    void onCallbackResult(MessageReport messageReport);

    void onDataList(List<SenderInfo> list);
}
