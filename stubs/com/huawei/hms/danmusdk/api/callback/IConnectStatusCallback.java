// Stand-in for the HMS danmu SDK's IConnectStatusCallback: observer of the danmu connection state.
package com.huawei.hms.danmusdk.api.callback;

public interface IConnectStatusCallback {
}
