// Stand-in for the key-foundation (KFS) SDK's ReportMsgBuilder: an analytics event, its id and its fields.
package com.huawei.wisesecurity.kfs.ha.message;

import java.util.LinkedHashMap;

public interface ReportMsgBuilder {
    String getEventId();

    LinkedHashMap<String, String> build();
}
