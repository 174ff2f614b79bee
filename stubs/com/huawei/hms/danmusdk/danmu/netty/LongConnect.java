// Stand-in for the HMS danmu SDK's LongConnect: the kinds of long connection and the sources of received danmu.
package com.huawei.hms.danmusdk.danmu.netty;

public final class LongConnect {
    private LongConnect() {
    }

    public enum Type {
        WEBSOCKET
    }

    public enum SOURCE {
        WEBSOCKET
    }
}
