/*
 * Logs out a device category off the main thread and reports the result on the main thread.
 * kickOffDevice calls the IM service on a TaskDispatcher thread, then posts a message to handler
 * with the boolean result in arg1; handler calls the callback.
 */
package com.huawei.sns.logic.multiplelogin.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MultiLoginDevicesHelper;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.sns.logic.im.ImManager;

import java.util.HashSet;

public abstract class AbstractDeviceController implements DeviceController {
    protected CallbackHandler handler = new CallbackHandler();

    protected void kickOffDevice(final SubDeviceCategory category, final MultiLoginDevicesHelper.LoginStateCallback callback) {
        TaskDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IMService imService = ImManager.getInstance().getHandler();
                HashSet<SubDeviceCategory> subDeviceCategories = new HashSet<>();
                subDeviceCategories.add(category);
                // The set holds only the target category; this boolean is what the callback
                // receives.
                boolean isKickOff = imService.subscribeCategories(subDeviceCategories);
                HwsnsLogger.warn("AbstractDeviceController", "isKickOff :" + isKickOff);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = callback;
                message.arg1 = isKickOff ? 1 : 0;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Bound to the main looper, so onResult runs on the main thread. A message with another what,
     * or a null or foreign obj, is dropped, so a null callback gets no answer.
     */
    static class CallbackHandler extends Handler {
        public CallbackHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.obj instanceof MultiLoginDevicesHelper.LoginStateCallback) {
                ((MultiLoginDevicesHelper.LoginStateCallback) msg.obj).onResult(msg.arg1 == 1);
            }

        }
    }
}
