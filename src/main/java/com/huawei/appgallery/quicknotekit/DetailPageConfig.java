/*
 * Holds display and request settings for a detail page. Only the title and the enabled flag have
 * setters, and both return this so calls chain. Nothing in this class assigns the other fields, so
 * here they keep Java defaults: null, 0 or false.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;

public final class DetailPageConfig {
    private Class<? extends BaseDetailRequest> detailClass;
    private String title;
    private int type;
    private String subtitle;
    private boolean visible;
    private boolean cached;
    private String tag;
    private boolean refreshable;
    private int level;
    private String uri;
    /**
     * Starts true, while every other boolean here starts false.
     */
    private boolean enabled = true;

    public int getLevel() {
        return this.level;
    }

    /**
     * Chainable; for example, new DetailPageConfig().setTitle(t).setEnabled(false) yields a
     * disabled config titled t.
     */
    public DetailPageConfig setTitle(String str) {
        this.title = str;
        return this;
    }

    public DetailPageConfig setEnabled(boolean z) {
        this.enabled = z;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public String getTag() {
        return this.tag;
    }

    public Class<? extends BaseDetailRequest> getDetailClass() {
        return this.detailClass;
    }

    public String getUri() {
        return this.uri;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isRefreshable() {
        return this.refreshable;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isCached() {
        return this.cached;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
