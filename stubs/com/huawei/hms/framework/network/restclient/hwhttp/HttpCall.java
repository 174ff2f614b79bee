// Stand-in for the HMS network framework's HttpCall: a call that an HTTP stack makes through its factory; the
// project calls no member of the call itself.
package com.huawei.hms.framework.network.restclient.hwhttp;

public interface HttpCall {
    /** Makes the calls of one HTTP stack. */
    interface Factory {
        HttpCall newCall();
    }
}
