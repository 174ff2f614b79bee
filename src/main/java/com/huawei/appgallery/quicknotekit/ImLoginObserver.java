/*
 * Reacts to login-state notifications by starting the IM sign-in. When a LoginStateObservable
 * reports the Integer 1, it calls ImManager.loginIM(true); any other source or value is ignored.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.im.ImManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer for {@link LoginStateObservable}
 */
class ImLoginObserver implements Observer {
    private void loginIm() {
        ImManager.getInstance().loginIM(true);
    }

    @Override
    public void update(Observable o, Object data) {
        // Non-release builds log every notification, including the ones that are then ignored.
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("ImLoginChecker", "update, observable->" + o + ", data->" + data);
        }
        if (o instanceof LoginStateObservable && data != null && data instanceof Integer) {
            if (((Integer) data).intValue() == 1) {
                HwsnsLogger.info("ImLoginChecker", "begin login im");
                loginIm();
            }
        }
    }

}
