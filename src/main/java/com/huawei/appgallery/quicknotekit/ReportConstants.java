/*
 * Shared constant lists for analytics reporting: one of CDN provider names and one of report keys.
 * Both are unmodifiable views, so add, remove or set calls on them throw
 * UnsupportedOperationException.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReportConstants extends HianalyticsBaseData {
    public static final List<String> cdnNames =
            Collections.unmodifiableList(
                    Arrays.asList(
                            "hwcdn", "qcloud", "verizon", "aws", "akamai", "bdcdn", "wscdn"));

    public static final List<String> reportKeys =
            Collections.unmodifiableList(Arrays.asList("device_id", "trace_id"));
}
