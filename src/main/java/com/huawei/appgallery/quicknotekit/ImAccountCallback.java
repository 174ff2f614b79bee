package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.ImSession;
import com.huawei.hms.imsnssdk.api.message.ResultCallback;
import com.huawei.hms.imsnssdk.api.message.base.DeviceStatusHolder;

/**
 * Hands the SDK's device status result to the status listener registered on the module's session.
 */
public class ImAccountCallback implements ResultCallback {
    private final String moduleName;

    public ImAccountCallback(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void onResult(DeviceStatusHolder deviceStatusHolder) {
        // The listener is looked up on every call, so one registered later is still used.
        ImSession session = ImModuleManager.getInstance().getSession(moduleName);
        ResultCallback listener = session.getStatusListener();
        if (listener == null) {
            HwsnsLogger.info("ImAccountCallback", "moduleName : " + moduleName + " status listener not register. ");
            return;
        }
        listener.onResult(deviceStatusHolder);
    }
}
