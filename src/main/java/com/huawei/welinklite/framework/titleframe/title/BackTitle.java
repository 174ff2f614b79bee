/*
 * Configures the shared title bar as a back-button bar. The name is shown, a back button is added,
 * and no custom left button or share button is created.
 */
package com.huawei.welinklite.framework.titleframe.title;

import android.app.Activity;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;

public class BackTitle extends BaseTitle {
    public BackTitle(Activity act, BaseTitleBean bean) {
        super(act, bean);
    }

    @Override
    public String getTitle() {
        return "back_title";
    }

    @Override
    protected boolean isBackEnabled() {
        // Back is on and the other two buttons are off, so BaseTitle gives the title text only an
        // end margin.
        return true;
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
