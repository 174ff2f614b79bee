package com.huawei.appgallery.quicknotekit;

/**
 * The values an agreement-sign request is built from: the title, the description and whether the
 * agreement is accepted.
 */
public class FormState {
    private boolean enabled;
    private String title;
    private String description;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
