/*
 * Base for a startup event that decides whether it should show and then starts itself on an
 * activity.
 */
package com.huawei.welinklite.framework.startevents.control;

import android.app.Activity;

public abstract class StartEvent {

    protected abstract boolean shouldShow(boolean isCurrent);

    protected abstract void start(Activity activity);
}
