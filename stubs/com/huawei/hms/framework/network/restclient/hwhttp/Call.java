// Stand-in for the HMS network framework's Call: one HTTP exchange, which can be cancelled.
package com.huawei.hms.framework.network.restclient.hwhttp;

public interface Call {
    void cancel();

    boolean isCanceled();
}
