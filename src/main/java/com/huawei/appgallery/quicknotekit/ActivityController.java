/*
 * Declares the controller contract offered to activities. It covers adding, removing and detaching
 * a toggle listener for an activity, and binding an activity, optionally with ready and refresh
 * callbacks. It also sets per-key flags, optionally tagged with an id, and switches an active
 * state, optionally reporting through completion callbacks. Finally it reports support for a key
 * and the busy, enabled, visible and ready states.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

public interface ActivityController {

    void attachListener(Activity activity, ToggleListener toggleListener);

    void removeListener(Activity activity, ToggleListener toggleListener);

    boolean isSupported(String key);

    boolean isBusy();

    void detachListener(Activity activity, ToggleListener toggleListener);

    void setFlagForWith(String key, boolean enabled, String id);

    void attachActivity(Activity activity);

    void setFlagFor(String key, boolean enabled);

    void setActiveWithCallback(boolean enabled, StateCallback onDone);

    void attachWithCallbacks(Activity activity, ActivityCallback onReady, BooleanCallback onRefresh);

    void setCallback(StateCallback computeFn);

    void reset();

    void release();

    void refresh();

    boolean isEnabled();

    void setCurrentId(String id);

    void initWith(Context context, AbstractSettingsStore settings);

    void setActive(boolean active);

    boolean isVisible();

    void setActiveWithCallbackAndTag(boolean enabled, StateCallback onHandled, String extra);

    boolean isReady();
}
