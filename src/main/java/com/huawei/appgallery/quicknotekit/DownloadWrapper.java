/*
 * Wraps one ConfTimePicker created in the constructor and forwards to it: start dismisses it, stop
 * shows it, setKey sets its time zone and setEnabled its day scrolling. The constructor always
 * sets worker.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class DownloadWrapper {
    private ConfTimePicker worker;

    public DownloadWrapper(Context ctx, ConfTimePicker.OnTimeSelectListener listener, String key, String format) {
        worker = new ConfTimePicker(ctx, listener, key, false, format);
    }

    public void start() {
        if (worker != null) {
            worker.dismiss();
        }
    }

    public void setKey(String key) {
        worker.setTimeZone(key);
    }

    public void setEnabled(boolean enabled) {
        worker.setDayScrollable(enabled);
    }

    public void stop() {
        if (worker != null) {
            worker.show();
        }
    }
}
