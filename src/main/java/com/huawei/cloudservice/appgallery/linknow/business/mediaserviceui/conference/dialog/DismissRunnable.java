/*
 * Runnable that DismissTimerTask posts to a dialog's content view. When it runs there, it logs and
 * then dismisses the task's dialog.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import com.huawei.cloudservice.mediasdk.common.Logger;

class DismissRunnable implements Runnable {
    final DismissTimerTask timerTask;

    DismissRunnable(DismissTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        Logger.i(InMeetingDialogs.TAG, "view post task exc");
        timerTask.dialog.dismiss();
    }
}
