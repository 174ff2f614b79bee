package com.huawei.appgallery.quicknotekit;

import android.content.res.Configuration;

/**
 * Receives configuration changes forwarded from an activity.
 */
public interface ConfigChangeListener {
    /**
     * Called when the activity's configuration changes.
     *
     * @param config config
     */

    void onActivityConfigurationChanged(Configuration config);
}
