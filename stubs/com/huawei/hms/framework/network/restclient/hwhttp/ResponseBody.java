// Stand-in for the HMS network framework's ResponseBody: the bytes of a response body.
package com.huawei.hms.framework.network.restclient.hwhttp;

public class ResponseBody {
    private final byte[] bytes;

    public ResponseBody(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }
}
