package com.huawei.appgallery.teamservice.report;

/**
 * Its name() is sent as the serviceType field of click reports.
 */
public enum TeamReportConstantValue$TeamNoticeBiKeys$ServiceType {
    CREATE,
    UPDATE,
    DELETE,
    GET;

    private TeamReportConstantValue$TeamNoticeBiKeys$ServiceType() {
    }
}
