/*
 * Callback2 whose methods both do nothing, so any outcome of the call is discarded.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

class EmptyCallback implements Callback2 {
    @Override
    public void onResponse(Call call, Response2 response) throws IOException {
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
    }
}
