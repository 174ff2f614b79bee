// Stand-in for the HMS network framework's RequestBody: the bytes and media type of a request body.
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {

    public abstract String contentType();

    public abstract byte[] toBytes();

    public abstract void writeTo(OutputStream outputStream) throws IOException;
}
