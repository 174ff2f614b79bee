/*
 * A do-nothing AbstractSettingsStore: every string getter returns an empty string, the enabled and
 * logged-in checks return false, and every write or clear call is ignored, so callers get harmless
 * defaults instead of null.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

class EmptyConfigProvider extends AbstractSettingsStore {
    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getServerUrl() {
        return "";
    }

    @Override
    public boolean isEnabled(Context context) {
        return false;
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getLocale() {
        return "";
    }

    @Override
    public String getRegion() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public ConfigHolder getPreferences() {
        // Builds a new ConfigHolder on each call, so changes made to one returned object are not
        // seen by the next caller; getCache behaves the same way with CardDataBean.
        return new ConfigHolder();
    }

    @Override
    public CardDataBean getCache() {
        return new CardDataBean();
    }

    @Override
    public void clear(Context context) {
    }

    @Override
    public void putString(String key, String value) {
    }

    @Override
    public void putLong(String key, long value) {
    }

    @Override
    public String getAccountName() {
        return "";
    }

    @Override
    public String getSessionId() {
        return "";
    }
}
