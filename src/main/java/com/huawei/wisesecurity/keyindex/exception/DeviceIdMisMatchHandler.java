/*
 * Recovers from a device ID mismatch by wiping the key database, the stored config and the cached
 * device info. When a bundle is given, it then registers the public key again using the bundle's
 * transaction ID and access token. Any Exception is logged and not rethrown, so handle returns
 * normally.
 */
package com.huawei.wisesecurity.keyindex.exception;

import android.os.Bundle;

import com.huawei.wisesecurity.keyindex.config.KiConfig;
import com.huawei.wisesecurity.keyindex.dao.KeyInfoDBHelper;
import com.huawei.wisesecurity.keyindex.device.DeviceInfoFactory;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.service.registerkey.DefaultRegisterKeyHandler;
import com.huawei.wisesecurity.keyindex.service.registerkey.RegisterKeyHandler;

class DeviceIdMisMatchHandler implements Handler {
    private static final String TAG = "DeviceIdMisMatchHandler";

    @Override
    public void handle(Bundle bundle) {
        try {
            // Clearing runs before registration so that registration starts from emptied local
            // stores; if any clear step throws, the remaining steps and re-registration are
            // skipped.
            KeyInfoDBHelper.clearData();
            KiConfig.clearData();
            DeviceInfoFactory.create().clear();
            LogKi.i(TAG, "device mismatch clear data OK");
            if (bundle != null) {
                String tr = bundle.getString("transactionId");
                String token = bundle.getString("accessToken");
                RegisterKeyHandler handler = new DefaultRegisterKeyHandler(tr, token);
                handler.init();
                handler.registerPubKey();
            }
        } catch (Exception e) {
            LogKi.e(TAG, "handle keyIndex exception [DeviceIdMisMatch] with error : " + e.getMessage());
        }
    }
}
