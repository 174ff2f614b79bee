/*
 * Base for a title section tied to an activity and a title bean. The constructor stores both and
 * an inflater, then calls createView. A subclass's createView therefore runs before that
 * subclass's own field initializers and constructor body, and can rely only on the inherited
 * fields. setBean replaces the data and then calls refresh; the lifecycle and tab hooks do nothing
 * unless overridden.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.title;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.quicknotekit.DetailPageView;
import com.huawei.appgallery.quicknotekit.WindowUtil;

public abstract class AbsTitle {

    protected DetailPageView listener;
    protected BaseTitleBean bean;
    protected Activity activity;
    protected LayoutInflater layoutInflater;
    private View view;

    /**
     * Private, so subclasses must use the two-argument constructor that builds the view.
     */
    private AbsTitle() {

    }
    /**
     * False when createView returned null.
     */
    public boolean hasView() {
        return view != null;
    }
    public AbsTitle(Activity activity, BaseTitleBean bean){
        init(activity, bean);

    }

    private void init(Activity activity, BaseTitleBean bean) {
        this.activity = activity;
        this.bean = bean;
        this.layoutInflater = LayoutInflater.from(activity);
        view = createView();
    }

    public BaseTitleBean getBean() {
        return bean;
    }

    public void applyStyle(int color, int statusBarStyle){
        WindowUtil.setStatusBarStyle(activity,color,statusBarStyle);
    }

    public void setBean(BaseTitleBean bean) {
        this.bean = bean;
        refresh();
    }
    public void onTabChanged(CHANGEID status) {

    }
    public void setListener(DetailPageView detailPageView) {
        this.listener = detailPageView;
    }
    public abstract String getTitle();
    public View getView() {
        return view;
    }
    public void onResume() {

    }


    protected abstract View createView();
    public void onPause() {

    }
    protected abstract void refresh();
    public void onDestroy() {

    }

    public enum CHANGEID {
        TAB_SELECTED,
        TAB_UNSELECTED
    }
}
