package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.Allocator;
import com.huawei.appgallery.quicknotekit.PageReplaceLogger;

/**
 * Helper for launch Activity or Fragment with params.
 * @see FragmentStub
 * @see ActivityStub
 */
public class Launcher {

    /**
     * Created eagerly; one shared instance.
     */
    private static Launcher instance = new Launcher();

    public static Launcher getInstance() {
        return instance;
    }

    public <T extends Fragment> T createFragment(ProtocolRoute route) {
        Bundle args = route.createBundle();
        // Only valid for routes that resolved to a fragment. An activity route holds an
        // ActivityStub and fails this cast.
        FragmentStub stub = (FragmentStub) route.stub;
        if (stub == null) {
            PageReplaceLogger.INSTANCE.error("Launcher", "stub == null");
            return null;
        }
        Fragment result = stub.newInstance();
        if (result == null) {
            return null;
        }
        // args is null when the route has no protocol, leaving the fragment without arguments.
        result.setArguments(args);
        return (T) result;
    }

    /**
     * start activity for result with the protocol.
     * @param activity the activity instance.
     * @param route the route for protocol
     * @param requestCode the request code
     * @return result with a route
     */
    public PendingResult launchForResult(Activity activity,
                                         ProtocolRoute route,
                                         int requestCode) {
        return launchForResult(activity, route, requestCode, null);
    }

    public PendingResult launchForResult(Activity activity,
                                         ProtocolRoute route,
                                         int requestCode,
                                         Allocator allocator) {
        // The result is created before launching and returned whether or not the start succeeds.
        PendingResult result = new PendingResult(route, requestCode);
        Intent intent = route.createIntent(activity);
        if (allocator != null) {
            // Allocator state goes into the same intent, so the target's ActivityDelegate can read
            // it back with restoreFromIntent.
            allocator.saveToIntent(intent);
        }
        activity.startActivityForResult(intent, requestCode);
        return result;
    }

    /**
     * Start activity with a special protocol.
     * @param context the context instance.
     * @param route the route for a protocol
     * @see android.app.Activity#startActivity(Intent)
     */
    public void launch(Context context, ProtocolRoute route) {
        launch(context, route, null);
    }

    /**
     * Same as launch without an allocator when allocator is null.
     */
    public void launch(Context context, ProtocolRoute route, Allocator allocator) {
        Intent intent = route.createIntent(context);
        if (allocator != null) {
            allocator.saveToIntent(intent);
        }
        context.startActivity(intent);
    }
}
