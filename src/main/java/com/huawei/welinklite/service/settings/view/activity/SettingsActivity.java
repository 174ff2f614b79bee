/*
 * Settings screen built on BaseSettingsActivity: it supplies the title, places a SettingsFragment
 * into the mf container during setup, and sends the list-refresh broadcast on every resume.
 */
package com.huawei.welinklite.service.settings.view.activity;

import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.welinklite.service.settings.view.fragment.SettingsFragment;
import com.huawei.welinknow.R;

/**
 * 设置页面
 *
 */

public class SettingsActivity extends BaseSettingsActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.b88);
    }

    @Override
    protected void setupContent() {
        ActivityInitializer.init(this);
        // Called from initView during onCreate, so a new fragment is shown each time the activity
        // is created.
        new SettingsFragment()
            .showFragment(getSupportFragmentManager(), R.id.mf, "SettingsFragment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first one after onCreate, so receivers of the list
        // refresh action are notified every time this page comes back.
        sendSettingsBroadcast();
    }
}
