// Stand-in for the HMS danmu SDK's IMsgCallback: observer of the danmu messages received.
package com.huawei.hms.danmusdk.api.callback;

public interface IMsgCallback {
}
