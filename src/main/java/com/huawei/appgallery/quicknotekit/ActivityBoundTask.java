/*
 * Stores the activity passed to dispatch, then hands the flag and data to the subclass's
 * handleResult. getHostActivity returns that stored activity, cast unchecked to whatever Activity
 * type the caller asks for.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public abstract class ActivityBoundTask<T> {
    private Activity hostActivity;

    public abstract void handleResult(int resultCode, T data);

    public <T extends Activity> T getHostActivity() {
        return (T) this.hostActivity;
    }

    public void dispatch(Activity activity, int flag, T data) {
        this.hostActivity = activity;
        this.handleResult(flag, data);
    }
}
