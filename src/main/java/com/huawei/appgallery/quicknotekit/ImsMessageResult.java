/*
 * Builds a TaskResult2 from an int code and a string through the superclass constructor.
 */
package com.huawei.appgallery.quicknotekit;

public class ImsMessageResult extends TaskResult2 {

    public ImsMessageResult(int i, String str, com.huawei.hms.imsnssdk.api.message.base.MessageCounter message) {
        super(i, str);
    }
}
