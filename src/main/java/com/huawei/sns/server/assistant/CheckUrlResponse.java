/*
 * Keeps the check_url result as raw text and converts it on demand into an int code, with PASS,
 * BLOCK and UNKNOWN as the named values.
 */
package com.huawei.sns.server.assistant;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.sns.util.protocol.snskit.bean.AssistResponseBean;

public class CheckUrlResponse extends AssistResponseBean {
    public static final int PASS = 0;

    public static final int BLOCK = 1;

    public static final int UNKNOWN = -1;

    private String result_;

    @Override
    public String getRespLog() {
        // Logs the unparsed text, so a value that getResult rejects still shows up here.
        return "CheckUrlResponse, r=" + result_;
    }

    /**
     * A null result_ returns UNKNOWN with no logging. Non-numeric text such as "abc" reports a BI
     * event and a warning, then also returns UNKNOWN. Any other integer, such as "7", is returned
     * unchanged, so callers may see values other than the three constants.
     */
    public int getResult() {
        try {
            if (result_ != null) {
                return Integer.parseInt(result_);
            }
        } catch (NumberFormatException ex) {
            OperationBiReporter.getInstance()
                    .reportEvent("671400001", "CheckUrlResponse_getResult",
                            "getResult fail");
            HwsnsLogger.warn("CheckUrlResponse", "getResult fail");
        }

        return UNKNOWN;
    }
}
