package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * The implementation is bound through ImplementedBy to ActivityStateProviderImpl.
 */
@ImplementedBy(ActivityStateProviderImpl.class)
public interface ActivityStateProvider extends MethodApi {
    int getActivityState(Activity activity);

    boolean isStateSupported(int state);

    int getCurrentState();
}
