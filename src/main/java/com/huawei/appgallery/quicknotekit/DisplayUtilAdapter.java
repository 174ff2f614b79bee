/*
 * Answers each activity-state query by passing it straight to ActivityServiceTypes or
 * ServiceTypeHolder, with no logic of its own.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public class DisplayUtilAdapter implements ActivityStateProvider {
    @Override
    public int getActivityState(Activity activity) {
        return ActivityServiceTypes.getServiceType(activity);
    }

    @Override
    public boolean isStateSupported(int state) {
        return ActivityServiceTypes.isValidServiceType(state);
    }

    @Override
    public int getCurrentState() {
        return ServiceTypeHolder.getServiceType();
    }
}
