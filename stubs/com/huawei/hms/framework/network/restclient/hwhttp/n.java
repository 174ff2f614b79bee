// Stand-in for the HMS network framework's minified RequestTask: sends one request over one network stack
// (URLConnection, OkHttp, Cronet).
package com.huawei.hms.framework.network.restclient.hwhttp;

import java.io.IOException;

public interface n {
    p execute(k request) throws IOException;

    /** Makes the tasks of one network stack. */
    interface a {
        n a();
    }
}
