package com.huawei.hms.imsnssdk.api.message.base;

/**
 * Define the report for ack message
 */
public class Report {
    /**
     * Define the type of report
     */
    public enum ReportType {
        /**
         * Each type carries a result code returned by getResult(): SUCCEED 0, FAILED 415,
         * DIGEST_FAILED 416.
         */
        SUCCEED(0),
        FAILED(415),
        DIGEST_FAILED(416);

        private int mResult = 0;

        ReportType(int mReportType){
            this.mResult = mReportType;
        }

        public int getResult(){
            return mResult;
        }
    }

    private String reportId;

    /**
     * A new report counts as SUCCEED until setType is called. setType(null) leaves it null.
     */
    private ReportType type = ReportType.SUCCEED;

    private String message;

    /**
     * Gets the message of report
     *
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the type of report
     *
     * @param type The type of report
     */
    public void setType(ReportType type) {
        this.type = type;
    }

    /**
     * Sets the message of report
     *
     * @param message The message of report
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gets the report id of report
     *
     */
    public String getReportId() {
        return reportId;
    }

    /**
     * Sets the report id of report
     *
     * @param reportId The report id of report
     */
    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * Gets the type of report
     *
     */
    public ReportType getType() {
        return type;
    }
}
