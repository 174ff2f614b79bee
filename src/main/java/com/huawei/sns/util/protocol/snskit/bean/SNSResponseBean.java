/*
 * Response bean whose toString prints the class name, responseCode and resultCode_ on separate
 * lines, in the same format as ResponseBean.
 */
package com.huawei.sns.util.protocol.snskit.bean;

/**
 * response data bean
 */
public class SNSResponseBean extends ResponseBean {
    private static final String LINE_FEED = "\n";

    @Override
    public String toString() {
        return getClass().getName() +
            " {" + LINE_FEED + "\tresponseCode: " + responseCode + LINE_FEED + "\trtnCode_: " + resultCode_ +
            LINE_FEED + "}";
    }

}
