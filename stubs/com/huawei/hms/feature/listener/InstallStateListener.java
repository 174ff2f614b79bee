// Stand-in for the HMS dynamic-feature SDK's InstallStateListener: told of each install state change.
package com.huawei.hms.feature.listener;

import com.huawei.hms.feature.model.InstallState;

public interface InstallStateListener {
    void onStateUpdate(InstallState state);
}
