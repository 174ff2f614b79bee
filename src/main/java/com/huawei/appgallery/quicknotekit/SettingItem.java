/*
 * Mutable holder for a setting's title, description and enabled flag, which defaults to false. Its
 * get, is and set names fit what BeanUtils.copyProperties looks for.
 */
package com.huawei.appgallery.quicknotekit;

public class SettingItem {
    private String description;
    private boolean enabled;
    private String title;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
