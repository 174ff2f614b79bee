package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * One check of the user's agreement state, running from its creation until the check reports
 * an outcome. Only one check runs at a time (see ProtocolCheckTask).
 */
public class ProtocolCheckRequest implements ActivityCallback {
    private static volatile boolean running = false;

    public ProtocolCheckRequest() {
        running = true;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * The sign screen opens for the user; the check itself is over.
     */
    @Override
    public void onNotSigned(Activity activity) {
        AppLogger2.info("ProtocolCheckRequest", "agreement not signed");
        running = false;
    }

    /**
     * The upgrade screen opens for the user; the check itself is over.
     */
    @Override
    public void onUpgrade(Activity activity) {
        AppLogger2.info("ProtocolCheckRequest", "agreement upgraded");
        running = false;
    }

    @Override
    public void onSigned(Activity activity) {
        AppLogger2.info("ProtocolCheckRequest", "agreement signed");
        running = false;
    }
}
