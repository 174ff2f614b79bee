/*
 * Configures the shared title bar with the name only; no back, custom left or share button is
 * added.
 */
package com.huawei.welinklite.framework.titleframe.title;

import android.app.Activity;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;

public class ContentTitle extends BaseTitle {
    public ContentTitle(Activity act, BaseTitleBean bean) {
        super(act, bean);
    }

    @Override
    public String getTitle() {
        return "content_title";
    }

    @Override
    protected boolean isBackEnabled() {
        // All three button hooks are off, so BaseTitle puts equal b1n margins on both sides of the
        // title text.
        return false;
    }

    @Override
    protected boolean isCustomLeftEnabled() {
        return false;
    }

    @Override
    protected boolean isShareEnabled() {
        return false;
    }

    @Override
    protected boolean isNameVisible() {
        return true;
    }
}
