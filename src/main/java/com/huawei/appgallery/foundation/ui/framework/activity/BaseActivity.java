/*
 * Adds a title bar to the base activity. initTitle builds a "back_title" bar through the title
 * registry and places its view inside the layout's R.id.title container. Later setTitle calls copy
 * the new text into the bar's bean, and the back key goes to the shared back handler.
 */
package com.huawei.appgallery.foundation.ui.framework.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.TitleInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ActivityBackUtil;
import com.huawei.appgallery.quicknotekit.TitleRegister;
import com.huawei.sparkrtc.R;

public abstract class BaseActivity<T extends Protocol> extends AbstractBaseActivity<T> {
    private AbsTitle titleBar;
    private View titleView;

    public BaseActivity() {
    }

    private void setTitleName(CharSequence title) {
        // Does nothing before initTitle has built the bar or when the title is null; otherwise it
        // writes the name into the bean and sets the bean back so the bar can redraw.
        if (this.titleBar != null && title != null) {
            BaseTitleBean bean = this.titleBar.getBean();
            if (bean != null) {
                bean.setName_(title.toString());
                this.titleBar.setBean(bean);
            }
        }

    }

    protected AbsTitle getTitleBar() {
        return this.titleBar;
    }

    protected AbsTitle createTitle(String name) {
        BaseTitleBean bean = new BaseTitleBean();
        bean.setName_(name);
        TitleInfo config = new TitleInfo();
        config.setTitleBean(bean);
        // The title type string selects which bar the registry builds.
        config.setTitleType("back_title");
        return TitleRegister.getTitle(this, config);
    }

    protected void setTitleBackgroundColor(int color) {
        // The layout must contain a view with id R.id.title, otherwise this call fails with a null
        // reference.
        this.titleView = this.findViewById(R.id.title);
        this.titleView.setBackgroundColor(color);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            AppLogger2.info("BaseActivity", this.getClass().getSimpleName() + ", event" + ".getKeyCode() == " + "KeyEvent" + "." + "KEYCODE_MENU");
            return true;
        } else {
            // The handler's result is not used, so the key still goes on to the parent's handling.
            ActivityBackUtil.handleBackKey(keyCode, event, this);
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initTitle(String name) {
        this.titleView = this.findViewById(R.id.title);
        View container = this.titleView;
        // If the title view is missing or is not a ViewGroup, no bar is built and titleBar stays
        // null.
        if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)container;
            this.titleBar = this.createTitle(name);
            View view = this.titleBar.getView();
            if (view != null) {
                // The container is made visible only when the bar actually supplies a view.
                group.setVisibility(View.VISIBLE);
                group.addView(view);
            }
        }

    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        this.setTitleName(this.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.setTitleName(title);
    }
}
