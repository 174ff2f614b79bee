/*
 * Describes a check_url call under the /api/client module, version 0100, that carries one URL
 * string. It is never retried, uses the same value, 3000, for its connect and read timeouts, and
 * names CheckUrlResponse as its reply type through createResponse.
 */
package com.huawei.sns.server.assistant;

import com.huawei.sns.server.AssistRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class CheckUrlRequest extends AssistRequestBean {
    public static final String APIMETHOD = "/check_url";

    private static final int CONN_TIMEOUT = 3000;

    private static final int READ_TIMEOUT = 3000;

    /**
     * The URL text to check, which callers set directly on this public field before the request is
     * used.
     */
    public String url_string_;

    public CheckUrlRequest() {
        method = APIMETHOD;
        module = "/api/client";
        version = "0100";
    }

    @Override
    public String getLog() {
        return "CheckUrlRequest";
    }

    @Override
    public boolean isRetryRequest() {
        // Returning false opts this request out of any retry handling in the base request code.
        return false;
    }

    @Override
    public ResponseBean createResponse() {
        return new CheckUrlResponse();
    }

    @Override
    public int getConnTimeout() {
        return CONN_TIMEOUT;
    }

    @Override
    public int getReadTimeout() {
        return READ_TIMEOUT;
    }
}
