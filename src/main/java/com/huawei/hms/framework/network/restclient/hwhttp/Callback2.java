/*
 * Receives the outcome of a call: a response on success, or the throwable on failure.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

public interface Callback2 {
    void onResponse(Call call, Response2 response) throws IOException;

    void onFailure(Call call, Throwable throwable);
}
