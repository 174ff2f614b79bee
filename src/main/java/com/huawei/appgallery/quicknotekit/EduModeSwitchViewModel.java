/*
 * Receives activity results forwarded by its owner and, after a successful password check,
 * switches the service type.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;

public class EduModeSwitchViewModel extends AndroidViewModel {
    private static final String TAG = "EduModeSwitchViewModel";

    public EduModeSwitchViewModel(Application application) {
        super(application);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppStoreLogger.error(TAG, "EduModeSwitchViewModel onActivityResult resultCode=" + resultCode + " requestCode=" + requestCode);
        // Only request code 19622 together with RESULT_OK triggers the switch; any other request
        // code or a cancelled result is logged and ignored, leaving the service type as it was.
        if (requestCode == 19622 && resultCode == Activity.RESULT_OK) {
            AppStoreLogger.error(TAG, "check pwd success and start linknow mode");
            ServiceTypeManager.applyServiceType(35, true);
        }
    }
}
