/*
 * Sends events to OperationReporter, and each public method uses its own fixed event id. The three
 * code-carrying channels (MPS, MTS, SNS) first check the code with a different ResultCodeFilter
 * test and only log and drop a code that fails it. The message-only methods always report.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Event report entry
 */
public final class ReportHelper {
    private static void sendReport(int eventId, int code, String message) {
        OperationReporter.getInstance().reportEventWithValueAndMessage(eventId, code, message);
    }

    private static void sendReportCode(int eventId, String message) {
        OperationReporter.getInstance().reportEventWithMessage(eventId, message);
    }

    /**
     * Reports a message-only event under the one fixed id that reportGeneral also relies on.
     */
    private static void sendReportMessage(String message) {
        sendReportCode(907133000, message);
    }

    public static void reportEvent(int code, String message) {
        sendReport(907133015, code, message);
    }

    public static void reportNotice(String message) {
        sendReportCode(907133012, message);
    }

    /**
     * Only codes that pass isWhitelistedCode are sent. Any other code is just logged under the
     * "MPS" tag.
     */
    public static void reportMps(int code, String message) {
        if (ResultCodeFilter.isWhitelistedCode(code)) {
            sendReport(907133005, code, message);
        } else {
            HwsnsLogger.info("MPS", "ignore report code " + code);
        }
    }

    public static void reportGeneral(String message) {
        sendReportMessage(message);
    }

    /**
     * Filters with isClientErrorCode, not the whitelist test used by reportMps.
     */
    public static void reportMts(int code, String message) {
        if (ResultCodeFilter.isClientErrorCode(code)) {
            sendReport(907133003, code, message);
        } else {
            HwsnsLogger.info("MTS", "ignore report code " + code);
        }
    }

    public static void reportDetail(String message) {
        sendReportCode(907133007, message);
    }

    public static void reportSns(int code, String message) {
        if (ResultCodeFilter.isSpecialCode(code)) {
            sendReport(907133001, code, message);
        } else {
            HwsnsLogger.info("SNS", "ignore report code " + code);
        }
    }

    public static void reportAlert(String message) {
        sendReportCode(907133018, message);
    }

}
