// Stand-in for the HMS dynamic-feature SDK's InstallCallback: told how the install of splits delivered by the
// market went (the intent that started it, verified, installed, or an error code).
package com.huawei.hms.feature.broadcast;

import android.content.Intent;

public interface InstallCallback {
    Intent getIntent();

    void onSplitsVerified();

    void onInstalled();

    void onError(int errorCode);
}
