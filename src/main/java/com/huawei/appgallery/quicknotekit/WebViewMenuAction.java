/*
 * Base for WebView menu entries: subclasses give the id, title resource, icon and click action,
 * while create records the WebView, URL and context and adds the item to a menu with this object
 * as its click listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

public abstract class WebViewMenuAction implements MenuItem.OnMenuItemClickListener {
    protected static final int GROUP_ID = 0;

    protected WebView webView;

    protected String url;

    protected Context context;

    public abstract int getId();

    public abstract Drawable getImageDrawable(Context context);

    public abstract int getTextId();

    public abstract void onClick();

    /**
     * 初始化菜单操作中使用的上下文
     *
     * @param context webView相关的context上下文
     * @param webView webView相关对象
     * @param url 当前url
     *
     */
    public void init(Context context, WebView webView, String url) {
        this.webView = webView;
        this.url = url;
        this.context = context;
    }

    /**
     * 创建菜单
     *
     * @param context 当前context
     * @param webView 当前webView控件
     * @param menu 当前Menu
     * @param url 当前的url
     * @param order 当前菜单位置
     *
     */
    public void create(Context context, WebView webView, Menu menu, String url, int order) {
        // init runs before the item is added, so onClick can read the webView, url and context
        // fields once the item is tapped.
        init(context, webView, url);
        MenuItem menuItem = menu.add(GROUP_ID, getId(), order, getTextId());
        menuItem.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the click as consumed, so the menu does not pass it on.
        onClick();
        return true;
    }
}
