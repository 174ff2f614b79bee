// Stand-in for the HMS dynamic-feature SDK's ConnectionListener: turns the binder of the bound install service
// into its interface.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.IBinder;

interface ConnectionListener<T> {
    T asInterface(IBinder binder);
}
