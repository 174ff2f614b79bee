/*
 * Platform ServiceConnection that keeps a ServiceConnector's fields in step with the binding's
 * lifecycle. On connect it checks the component with isTrustedService. Only on a match does it
 * post BindSuccessRunnable with the binder to the connector's handler thread. Died, null and lost
 * bindings clear remoteService and bound directly on the callback thread.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.hms.feature.utils.Logger;

class ServiceConnectionListener implements ServiceConnection {

    final ServiceConnector connector;

    ServiceConnectionListener(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        Logger.w(ServiceConnector.getLogTag(), "onBindingDied");
        try {
            // The platform keeps a died binding registered until it is unbound. The fields are
            // cleared only if unbindService does not throw, since they sit inside the same try.
            connector.context.unbindService(this);
            connector.bound = false;
            connector.remoteService = null;
        } catch (Exception ex) {
            Logger.w(ServiceConnector.getLogTag(), "onBindingDied exception");
        }
    }

    @Override
    public void onNullBinding(ComponentName name) {
        // Reached when the service's onBind returns null; the cleanup matches the died-binding
        // case.
        Logger.w(ServiceConnector.getLogTag(), "onNullBinding");
        try {
            connector.context.unbindService(this);
            connector.bound = false;
            connector.remoteService = null;
        } catch (Exception ex) {
            Logger.w(ServiceConnector.getLogTag(), "onNullBinding exception");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.i(ServiceConnector.getLogTag(), "onServiceConnected");
        // A component that matches neither accepted package and class pair is unbound, and no
        // binder is handed on. Its queued tasks fail and bound clears on the connector's thread.
        if (!connector.isTrustedService(name)) {
            Logger.w(ServiceConnector.getLogTag(), "onServiceConnected successed," + "but check permission failed ,"
                    + "componentName : " + name);
            try {
                connector.context.unbindService(this);
            } catch (Exception ex) {
                Logger.w(ServiceConnector.getLogTag(), "onServiceConnected unbind exception");
            }
            connector.remoteService = null;
            connector.getHandler().post(connector::notifyBindFailure);
            return;
        } else {
            Logger.i(ServiceConnector.getLogTag(),
                    "onServiceConnected successed , check permission successed");
        }

        // The raw binder is handed to BindSuccessRunnable on the handler thread rather than stored
        // from this callback's thread.
        connector.getHandler().post(new BindSuccessRunnable(this, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.w(ServiceConnector.getLogTag(), "onServiceDisconnected");
        // unlinkDeath must run before remoteService is cleared because it needs the old binder;
        // with a null service it only logs.
        connector.unlinkDeath();
        connector.remoteService = null;
        connector.bound = false;
    }
}
