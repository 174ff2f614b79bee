/*
 * Base for handlers of an external view action. The constructor stores the action, its host
 * callback and the URI in protected fields, which subclasses use when they implement doJump.
 */
package com.huawei.appgallery.quicknotekit;

import android.net.Uri;

public abstract class ViewActionJumper {
    private final static String TAG = "ViewActionJumper";
    protected ExternalAction viewAction;
    protected Uri uri;
    protected ExternalActionRegistry.ActionHost callback;

    public ViewActionJumper(ExternalAction action, ExternalActionRegistry.ActionHost callback, Uri uri) {
        this.viewAction = action;
        this.callback = callback;
        this.uri = uri;
    }

    public abstract void doJump();
}
