/*
 * Picks a push platform on an IO thread and returns a task that yields 0 once one initializes and
 * its type is stored in PushSettings. It yields 1 if the task is cancelled, no context is
 * available, or no platform is left. The loop walks PlatformSwitcher's candidates:
 * getCurrentPlatform gives the current one, a failed init moves on with switchNextPlatform(false),
 * and a null current platform means the list is exhausted.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.pushservice.impl.PushManagerImpl;
import com.huawei.appgallery.pushservice.impl.PushSettings;

public class SelectPlatformTask extends TokenTask {
    @Override
    public Task<Integer> execute(TokenRequest Options) {
        PushServiceLogger.INSTANCE.info("SelectPlatformTask", "select platform");
        return TaskUtils.runIoAsync(
                () -> {
                    // 开始选择可用平台
                    PushServiceLogger.INSTANCE.info("SelectPlatformTask", "select platform start");

                    // Cancellation is checked only once, before the loop, not between platform
                    // attempts.
                    if (canceled) {
                        PushServiceLogger.INSTANCE.info("SelectPlatformTask", "task canceled");
                        return 1;
                    }

                    Context context = PushManagerImpl.getContext();
                    if (context == null) {
                        PushServiceLogger.INSTANCE.error("SelectPlatformTask", "context is null, select platform fail");
                        return 1;
                    }
                    // 开始轮询可用平台
                    while (true) {
                        // The loop exits only through a null platform, returning 1, or a
                        // successful init, breaking to return 0.
                        BasePlatform switchedPlatform = PlatformSwitcher.getCurrentPlatform();
                        // 所有平台轮询结束
                        if (switchedPlatform == null) {
                            PushServiceLogger.INSTANCE.error("SelectPlatformTask", "all platform init false");
                            return 1;
                        }

                        PushServiceLogger.INSTANCE.info("SelectPlatformTask", "try select :" + switchedPlatform);
                        // 平台可用
                        if (switchedPlatform.init(context)) {
                            PushServiceLogger.INSTANCE.info(
                                    "SelectPlatformTask", "select platform init success :" + switchedPlatform);
                            // The chosen platform's type is stored before leaving the loop, so
                            // success always comes with a saved push type.
                            PushSettings.getInstance().setPushType((switchedPlatform.getPlatformType()));
                            break;
                        }

                        // 平台不可用
                        PushServiceLogger.INSTANCE.info("SelectPlatformTask", "select fail :" + switchedPlatform);
                        PushServiceLogger.INSTANCE.info("SelectPlatformTask", "switch next platform");
                        // After switching, the next pass reads the new current platform; for the
                        // loop to end, this must eventually give a platform that initializes or a
                        // null.
                        PlatformSwitcher.switchNextPlatform(false);
                    }
                    return 0;
                });
    }
}
