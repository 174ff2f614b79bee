/*
 * Reports whether push notifications are shown by reading the isShowPushNotification preference in
 * a task started with TaskUtils.runIoAsync and returning that task's result.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Callable;

@ApiBinding(uri = MsgNotifyService.class)
public class MsgNotifyStatusImpl implements MsgNotifyService {
    @Override // com.huawei.appgallery.quicknotekit.MsgNotifyService
    public boolean getMsgNotifyStatus() {
        return TaskUtils.runIoAsync(new NotifyStatusTask()).getResult().booleanValue();
    }

    private static class NotifyStatusTask implements Callable<Boolean> {
        private NotifyStatusTask() {
        }

        @Override // java.util.concurrent.Callable
        public Boolean call() {
            // The value true is passed as the preference's default.
            return Boolean.valueOf(UserPreferences.getInstance().getBoolean("isShowPushNotification", true));
        }
    }
}
