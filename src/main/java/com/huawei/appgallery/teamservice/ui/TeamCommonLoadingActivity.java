/*
 * Provides a base screen whose layout has title, content, loading and network-bar areas, and
 * switches between a loading or error view and the content. In onCreate, when needInitView allows
 * it, initView builds the areas in order, then showLoadingState and a first onLoadingRetry run.
 * Subclasses supply the title and content views and do the loading in onLoadingRetry. They end it
 * with onLoadCompleted or showError, which hide or show the content and loading containers through
 * setViewVisibility. A separate dialog-loading controller reuses the same loading container.
 */
package com.huawei.appgallery.teamservice.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.foundation.ui.framework.widget.NetworkRemindBar;
import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.FloatingWindow;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ViewIds;

/**
 * 通用化activity刷新基类
 */
 abstract class TeamCommonLoadingActivity extends TeamBaseActivity
    implements NetworkRemindBar.NetworkRemindBarListener {
    /**
     * Shared by the page loading view and the dialog loading view: each show call clears it and
     * adds its own view. It is null before initLoadingContainer and after onDestroy, and then the
     * show calls only log and return.
     */
    protected FrameLayout loadingContainer;

    private ViewGroup titleContainer;
    private ViewGroup contentContainer;
    
    private NetworkRemindBar networkRemindBar;

    /**
     * Created lazily in initLoadingContainer or showLoading. dismissLoading sets it to null once
     * it was showing, so the next showLoading builds a new one.
     */
    private FloatingWindow loadingController;
    
    /**
     * Kept apart from loadingController, so dismissing a dialog load does not touch the page
     * loading state, even though both draw into loadingContainer.
     */
    private FloatingWindow dialogLoadingController;

    /**
     * 用于统一化页面的显示样式
     */
    public enum HintModel {
        /**
         * 只显示内容区域的提示语
         */
        HINT_MODEL_CONTENT,

        /**
         * 只显示状态栏区域的提示语
         */
        HINT_MODEL_TOP,

        /**
         * 显示内容区域和状态栏区域的提示语
         */
        HINT_MODEL_ALL
    }

    /**
     * 创建标题栏，子类实现
     */
    public abstract View createTitleView(ViewGroup parent);

    /**
     * 创建内容区域，子类实现
     */
    public abstract View createContentView(ViewGroup parent);

    /**
     * When false, onCreate only sets the base layout and skips view setup, the first loading state
     * and the first onLoadingRetry.
     */
    public abstract boolean needInitView();

    @Override
    public void onBarHidden() {
        // 空实现
    }

    @Override
    public void onHeightChanged() {
        // 空实现
    }

    /**
     * Called once from onCreate, again from the loading view's click listener, and from
     * onReconnect.
     */
    public abstract void onLoadingRetry();

    /**
     * 显示加载中
     */
    public void showLoadingState() {
        TeamService.INSTANCE.info("TeamBaseActivity", "onLoading");
        // The loading view is rebuilt first, and only then is the content hidden behind it.
        showLoading();
        setViewVisibility(contentContainer, View.GONE);
        setViewVisibility(loadingContainer, View.VISIBLE);
    }

    public void onLoadCompleted(int rtnCode) {
        TeamService.INSTANCE.info("TeamBaseActivity", "onCompleted");
        // The code is handed to the controller only while it is showing. The controller is then
        // dropped, so a later showError with HINT_MODEL_CONTENT finds it null and sets no code.
        dismissLoading(rtnCode);
        setViewVisibility(contentContainer, View.VISIBLE);
        setViewVisibility(loadingContainer, View.GONE);
    }

    /**
     * 显示加载失败页面提示
     */
    public void showError(int rtnCode, HintModel hintModel) {
        TeamService.INSTANCE.info("TeamBaseActivity", "onError rtnCode = " + rtnCode + "hintModel = " + hintModel.name());
        // HINT_MODEL_ALL and HINT_MODEL_CONTENT break out to the last two lines, which hide the
        // content and keep the loading area visible for the error. HINT_MODEL_TOP returns early:
        // for example, showError(code, HINT_MODEL_TOP) shows the failure only in the bar and
        // leaves the content visible.
        switch (hintModel) {
            case HINT_MODEL_ALL:
                if (loadingController != null) {
                    loadingController.setPosition(rtnCode);
                }
                networkRemindBar.showLoadingFailed(rtnCode);
                break;
            case HINT_MODEL_CONTENT:
                if (loadingController != null) {
                    loadingController.setPosition(rtnCode);
                }
                break;
            case HINT_MODEL_TOP:
                networkRemindBar.showLoadingFailed(rtnCode);
                setViewVisibility(contentContainer, View.VISIBLE);
                setViewVisibility(loadingContainer, View.GONE);
                return;
            default:
                return;
        }
        setViewVisibility(contentContainer, View.GONE);
        setViewVisibility(loadingContainer, View.VISIBLE);
    }

    public void showContentError(int rtnCode){
        showError(rtnCode, HintModel.HINT_MODEL_CONTENT);
    }

    /**
     * 标题栏区域，与content_container平级
     */
    protected void initTitleView() {
        titleContainer = (ViewGroup) findViewById(ViewIds.teamservice_base_title_container);

        View titleView = createTitleView(titleContainer);
        if (titleView == null) {
            TeamService.INSTANCE.warn("TeamBaseActivity", "titleView is null");
            return;
        }

        if (useSubbgStyle()) {
            titleView.setBackgroundColor(ContextCompat.getColor(this, ColorRes.emui_color_subbg));
        }

        // A view the subclass returns already attached is not added to the container a second
        // time.
        if (!titleView.isAttachedToWindow()) {
            titleContainer.addView(titleView);
        }
    }

    /**
     * Content区域
     */
    protected void initContentView() {
        contentContainer = (ViewGroup) findViewById(ViewIds.teamservice_base_content);

        View contentView = createContentView(contentContainer);
        if (contentView == null) {
            TeamService.INSTANCE.error("TeamBaseActivity", "contentView is null");
            return;
        }

        if (!contentView.isAttachedToWindow()) {
            contentContainer.addView(contentView);
        }
    }

    @Override
    public void onReconnect() {
        // Only a DefaultLoadingController is reset. A controller dropped by dismissLoading is null
        // here and is skipped before the retry.
        if (loadingController instanceof DefaultLoadingController) {
            ((DefaultLoadingController) loadingController).reset();
        }
        TeamService.INSTANCE.info("TeamBaseActivity", "retryConnect, onLoadingRetry()");
        onLoadingRetry();
    }

    /**
     * NetworkRemindBar
     */
    private void initNetworkRemindBar() {
        networkRemindBar = (NetworkRemindBar) findViewById(ViewIds.teamservice_base_network_remind_bar);
        if (networkRemindBar != null) {
            networkRemindBar.setNetworkRemindBarListener(this);
        }
    }

    /*
     * 仅在可见性不同时更新
     */
    private void setViewVisibility(View view, int visibility) {
        // The null guard lets callers pass containers that were never found or were cleared in
        // onDestroy. Unchanged visibility is not set again.
        if ((view == null) || (view.getVisibility() == visibility)) {
            return;
        }
        view.setVisibility(visibility);
    }

    private void initView() {
        // Order matters: loadingContainer must be found before onCreate calls showLoadingState, or
        // showLoading only logs and returns.
        initTitleView();
        initContentView();
        initLoadingContainer();
        initNetworkRemindBar();
    }

    /*
     * 初始化LoadingContainer
     */
    private void initLoadingContainer() {
        if (loadingController == null) {
            loadingController = new DefaultLoadingController();
        }
        loadingContainer = (FrameLayout) findViewById(ViewIds.teamservice_base_loading);
        TeamService.INSTANCE.info("TeamBaseActivity","init LoadingContainer successful !");
    }

    /*
     * 根据情况显示Loading状态
     */
    private void showLoading() {
        if (loadingController == null) {
            loadingController = new DefaultLoadingController();
        }
        // Without a container there is nowhere to place the view, so nothing is shown, although a
        // missing controller was already created above.
        if (loadingContainer == null) {
            TeamService.INSTANCE.warn("TeamBaseActivity",
                "showLoading, loadingCtl = " + loadingController + ", loadingContainer = "
                    + loadingContainer);
            return;
        }

        // A new view is inflated on every call and the controller reset. removeAllViews then
        // leaves only this view in the container, replacing any earlier loading or dialog view.
        View loadingView = loadingController.createView(getLayoutInflater());
        loadingController.reset();
        setViewVisibility(loadingContainer, View.VISIBLE);

        if (useSubbgStyle()) {
            loadingContainer.setBackgroundColor(ContextCompat.getColor(this, ColorRes.emui_color_subbg));
        }

        loadingContainer.removeAllViews();
        loadingContainer.addView(loadingView);
        // Tapping the loading view, for example on its error state, runs onLoadingRetry again.
        loadingController.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TeamService.INSTANCE.info("TeamBaseActivity", "showLoading, onLoadingRetry()");
                onLoadingRetry();
            }
        });
        loadingController.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.teamservice_activity_base);

        if (!needInitView()) {
            return;
        }

        initView();
        // The loading view is visible before the first onLoadingRetry starts, so the subclass's
        // load begins behind it.
        showLoadingState();
        onLoadingRetry();
        MultiWindowUtil.applyStatusBarPadding(this);
        MultiWindowUtil.applyBackgroundColor(this);
        applyNavigationBarColor();
    }
    
    /**
     * 虚拟键设置颜色
     */
    protected void applyNavigationBarColor() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, ColorRes.emui_color_subbg));
    }

    /*
     * 根据情况dismiss loading
     */
    private void dismissLoading(int position) {
        // A controller that is not showing is kept and reused by the next showLoading.
        if (loadingController != null && loadingController.isShowing()) {
            loadingController.setPosition(position);
            loadingController = null;
        }

        // The transparent colour undoes the background that showLoading paints only in the subbg
        // style.
        if (useSubbgStyle() && loadingContainer != null) {
            loadingContainer.setBackgroundColor(ContextCompat.getColor(this, ColorRes.transparent));
        }
        setViewVisibility(loadingContainer, View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Code 0 is passed when the screen is destroyed, after which the container's views are
        // released.
        dismissLoading(0);
        if (loadingContainer != null) {
            loadingContainer.removeAllViews();
            loadingContainer = null;
        }
    }

    /**
     * Unlike showLoading, this sets no retry click listener and no subbg background. It replaces
     * whatever the shared container holds, including the page loading view.
     */
    public void showDialogLoading() {
        if (dialogLoadingController == null) {
            dialogLoadingController = new DefaultLoadingController();
        }
        if (loadingContainer == null) {
            TeamService.INSTANCE.warn("TeamBaseActivity",
                    "showLoading, loadingCtl = " + dialogLoadingController + ", loadingContainer = "
                            + loadingContainer);
            return;
        }

        View loadingView = dialogLoadingController.createView(getLayoutInflater());
        dialogLoadingController.reset();
        setViewVisibility(loadingContainer, View.VISIBLE);

        loadingContainer.removeAllViews();
        loadingContainer.addView(loadingView);
        dialogLoadingController.show();
    }

    public boolean isDialogLoadingShowing() {
        return dialogLoadingController != null && dialogLoadingController.isShowing();
    }

    public void dismissDialogLoading() {
        if (dialogLoadingController != null && dialogLoadingController.isShowing()) {
            // The view stays inside the container. Only the visibility change below hides it until
            // the next show call clears it.
            dialogLoadingController = null;
        }
        setViewVisibility(loadingContainer, View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MultiWindowUtil.applyBackgroundColor(this);
    }

}
