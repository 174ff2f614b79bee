package com.huawei.appgallery.quicknotekit;

/**
 * Session manager
 */
public interface SessionManager {

    /**
     * Stops the session manager.
     *
     * @return the result.
     */
    Task<Boolean> stop(boolean keepData);

    /**
     * Adds session object.
     *
     * @param session the new session.
     */
    void addSession(DeviceControl session);

    /**
     * Removes session object.
     *
     * @param session the target session.
     */
    void delSession(DeviceControl session);

    /**
     * Gets all the session objects.
     *
     * @return all session object.
     */
    DeviceControl[] getSessions();

    /**
     * Gets session object match a special criteria.
     *
     * @param flag criteria.
     * @return the session object.
     */
    DeviceControl[] getSessions(String flag);
}
