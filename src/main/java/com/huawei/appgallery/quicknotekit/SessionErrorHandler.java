package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.welinklite.MainActivity;

/**
 * Handles a reply saying the user's region is not served (-405) that comes after the start: the
 * app goes back through its start, whose startup call tells the user and offers the way out.
 */
public final class SessionErrorHandler {
    private static final SessionErrorHandler INSTANCE = new SessionErrorHandler();

    private SessionErrorHandler() {
    }

    public static SessionErrorHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Off while the start itself shows, since its own flow answers the reply there.
     */
    public boolean isEnabled() {
        return !(AppStateUtils.getCurrentActivity() instanceof MainActivity);
    }

    public void handle(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
