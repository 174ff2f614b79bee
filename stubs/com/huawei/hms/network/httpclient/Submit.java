// Stand-in for the HMS NetworkKit Submit: one call, run now or in the background.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Submit<T> {

    public abstract Request request();

    public abstract Response<T> execute() throws IOException;

    public abstract void enqueue(Callback<T> callback);

    public abstract void cancel();

    public abstract boolean isCanceled();
}
