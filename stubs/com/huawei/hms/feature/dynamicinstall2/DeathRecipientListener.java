// Stand-in for the HMS dynamic-feature SDK's DeathRecipientListener: when the install service dies, the
// connector forgets it, so the next request binds again.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.IBinder;

import com.huawei.hms.feature.utils.Logger;

class DeathRecipientListener implements IBinder.DeathRecipient {
    final ServiceConnector connector;

    DeathRecipientListener(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void binderDied() {
        Logger.w(ServiceConnector.getLogTag(), "service binder died");
        connector.unlinkDeath();
        connector.remoteService = null;
        connector.bound = false;
    }
}
