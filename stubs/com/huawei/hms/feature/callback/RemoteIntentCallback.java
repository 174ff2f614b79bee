// Stand-in for the HMS dynamic-feature SDK's RemoteIntentCallback: the callback through which the remote feature
// installer hands the client an intent (such as a session state change).
package com.huawei.hms.feature.callback;

import android.content.Intent;
import android.os.RemoteException;

public abstract class RemoteIntentCallback {
    public abstract void onIntent(Intent intent) throws RemoteException;
}
