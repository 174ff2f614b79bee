package com.huawei.wisesecurity.ucs.common.report;

/**
 * How much of the service's analytics events are reported: REPORT_NORMAL reports them once the
 * device has left its first-start setup, REPORT_CLOSE reports nothing.
 */
public enum ReportOption {
    REPORT_NORMAL,
    REPORT_CLOSE
}
