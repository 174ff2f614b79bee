package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hmf.services.ui.b;

/**
 * Turns the ui:// link a FlexView is bound to into the module fragment it shows.
 */
public final class FlexModuleResolver {
    private static final FlexModuleResolver INSTANCE = new FlexModuleResolver();

    private FlexModuleResolver() {
    }

    public static FlexModuleResolver getInstance() {
        return INSTANCE;
    }

    /**
     * The fragment component of the link, or null when the link names no module screen.
     */
    public b resolve(Context context, String uri) {
        try {
            return JumpDispatcher.getInstance().resolve(context, uri);
        } catch (IllegalArgumentException | IllegalStateException e) {
            AppLogs.LOG.error("FlexModuleResolver", "cannot resolve " + uri + ": " + e.getMessage());
            return null;
        }
    }
}
