package com.huawei.sns.util.protocol.snskit.bean;

/**
 * response data bean
 */
public class ResponseBean extends JsonBean {
    /**
     * Kept as a constant so toString output matches SNSResponseBean's format.
     */
    private static final String LINE_FEED = "\n";

    /**
     * http code from the server after send http request
     */
    public int responseCode = SNSHttpCode.ERROR;

    /**
     * result code from the server after send the http request
     */
    public int resultCode_ = 0;

    private String responseErrorMsg;

    public String getRespLog() {
        // Short form for logs, e.g. "rc:0, rsc:1005".
        return "rc:" + responseCode + ", rsc:" + resultCode_;
    }

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    /**
     * get the service error code
     *
     * @return the error code which is send from server
     */
    public int getServerErrorCode() {
        return resultCode_;
    }

    /**
     * return the result of the http request if it is ok
     *
     * @return true, if the http request successed, else return false
     */
    public boolean ok() {
        // Both codes must be 0: an HTTP-level success with a non-zero server code still counts as
        // failure.
        return responseCode == 0 && getServerErrorCode() == 0;
    }

    /**
     * @param responseErrorMsg the responseErrorMsg to set
     */
    public void setResponseErrorMsg(String responseErrorMsg) {
        this.responseErrorMsg = responseErrorMsg;
    }

    @Override
    public String toString() {
        // The label rtnCode_ prints the value of resultCode_.
        return getClass().getName() +
            " {" + LINE_FEED + "\tresponseCode: " + responseCode + LINE_FEED + "\trtnCode_: " + resultCode_ +
            LINE_FEED + "}";
    }

}
