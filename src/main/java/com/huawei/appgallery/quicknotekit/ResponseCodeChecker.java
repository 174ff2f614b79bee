/*
 * Classifies a server response by its return code against fixed codes and code lists; every check
 * is false when the response is null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class ResponseCodeChecker {
    private static final int[] otherCodes = {1076166418, 1076166417};
    private static final int[] reloginCodes = {1076106039, 1076105223};
    /**
     * Holds both reloginCodes entries and the code isTimeout tests, so a response matching either
     * check is also retryable.
     */
    private static final int[] retryableCodes = {1076106039, 1076105223, 1076105729, 1076105224};
    private ResponseBean response;

    public ResponseCodeChecker(ResponseBean responseBean) {
        this.response = responseBean;
    }

    /**
     * Linear scan over a small fixed array; true on the first equal entry.
     */
    private boolean containsCode(int code, int[] codes) {
        for (int candidate : codes) {
            if (code == candidate) {
                return true;
            }
        }
        return false;
    }

    public boolean isTimeout() {
        ResponseBean responseBean = this.response;
        return responseBean != null && responseBean.getRtnCode_() == 1076105224;
    }

    public boolean isReloginRequired() {
        ResponseBean responseBean = this.response;
        // Tests against otherCodes; the test against reloginCodes is isReloginCode.
        return responseBean != null && containsCode(responseBean.getRtnCode_(), otherCodes);
    }

    public boolean isRetryable() {
        ResponseBean responseBean = this.response;
        return responseBean != null && containsCode(responseBean.getRtnCode_(), retryableCodes);
    }

    public boolean matchesCode1076105990() {
        ResponseBean responseBean = this.response;
        return responseBean != null && responseBean.getRtnCode_() == 1076105990;
    }

    public boolean matchesCode1076166405() {
        ResponseBean responseBean = this.response;
        return responseBean != null && responseBean.getRtnCode_() == 1076166405;
    }

    public boolean isReloginCode() {
        ResponseBean responseBean = this.response;
        return responseBean != null && containsCode(responseBean.getRtnCode_(), reloginCodes);
    }
}
