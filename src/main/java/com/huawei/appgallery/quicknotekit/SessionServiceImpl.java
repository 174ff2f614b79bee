/*
 * Registered through @ServiceBinding as the SessionManager implementation. It forwards every call
 * unchanged to the SessionManager2 singleton, including stop, whose Task is returned as is.
 */
package com.huawei.appgallery.quicknotekit;

@ServiceBinding(value = SessionManager.class)
public class SessionServiceImpl implements SessionManager {
    @Override
    public void addSession(DeviceControl info) {
        SessionManager2.getInstance().addSession(info);
    }

    @Override
    public void delSession(DeviceControl info) {
        SessionManager2.getInstance().delSession(info);
    }

    @Override
    public DeviceControl[] getSessions() {
        return SessionManager2.getInstance().getSessions();
    }

    @Override
    public DeviceControl[] getSessions(String key) {
        return SessionManager2.getInstance().getSessions(key);
    }

    @Override
    public Task<Boolean> stop(boolean force) {
        return SessionManager2.getInstance().stop(force);
    }
}
