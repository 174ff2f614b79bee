package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * A result handler for a screen started through the HMF launcher; the launcher hands it the
 * activity that started the screen, the result code and the screen's result protocol.
 */
public abstract class BaseFragmentHolder<T> {
    private Activity hostActivity;

    public abstract void handleResult(int resultCode, T data);

    /**
     * Unchecked cast to the caller's activity type; null before the first dispatch.
     */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A getHostActivity() {
        return (A) this.hostActivity;
    }

    public void dispatch(Activity activity, int resultCode, T data) {
        this.hostActivity = activity;
        this.handleResult(resultCode, data);
    }
}
