// Stand-in for the key-foundation (KFS) SDK's KfsLog: the log sink a caller hands to the SDK.
package com.huawei.wisesecurity.kfs.log;

public interface KfsLog {
    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);
}
