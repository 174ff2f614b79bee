/*
 * Start event report that fills the bind status fields and then hands over to
 * BaseEventReporter.execute.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.pushservice.impl.PushSettings;

import java.util.Iterator;
import java.util.Map;

public class StartEventReportTask extends BaseEventReporter {
    @Override
    void fillEventParams(TokenRequest tokenRequest, Map<String, String> map) {
        String str2;
        // "T" when an origin id is stored, otherwise "F".
        String str = TextUtils.isEmpty(PushSettings.getInstance().getOriginId()) ? "F" : "T";
        if (TextUtils.isEmpty(PushSettings.getInstance().getAaid())) {
            str2 = "F";
        } else {
            str2 = "T";
        }
        String str3 = "F";
        Iterator<Node> it = tokenRequest.getNodes().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Node next = it.next();
            // The scan stops at the first BindDeviceTask node whose type is 0.
            if ((next instanceof BindDeviceTask) && next.getType() == 0) {
                str3 = "T";
                break;
            }
        }
        map.put("status", "bind");
        // The flags are, in order, AAID, origin id and bind node. For example, an AAID set, no
        // origin id and a matching node give "T,F,T".
        map.put("error_message", str2 + "," + str + "," + str3);
    }

    @Override // com.huawei.appgallery.quicknotekit.BaseEventReporter
    public int execute(TokenRequest tokenRequest) {
        PushServiceLogger.INSTANCE.info("StartEventReportTask", "start event report");
        // Only adds a log line, and the report itself is done by the base class.
        return super.execute(tokenRequest);
    }
}
