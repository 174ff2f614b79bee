/*
 * TimerTask that InMeetingDialogs.scheduleDismiss schedules to run once. On the Timer thread it
 * posts a DismissRunnable to the dialog's content view, so the dismissal runs there; a null dialog
 * is skipped.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;

import java.util.TimerTask;

class DismissTimerTask extends TimerTask {
    final HwDialog dialog;

    DismissTimerTask(final InMeetingDialogs owner, HwDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null) {
            // Dismiss on the UI thread through the dialog's view
            dialog.getContentView().post(new DismissRunnable(this));
        }
    }
}
