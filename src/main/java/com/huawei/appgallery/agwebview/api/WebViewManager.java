package com.huawei.appgallery.agwebview.api;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.quicknotekit.JsObjectFactory;
import com.huawei.appgallery.quicknotekit.PostMenuProvider;

/**
 * WebView管理配置。
 */
public interface WebViewManager {


    /**
     * 注册WebView跳转帮助类。
     *
     * @param launcherHelper 帮助类
     */
    void registerWebViewLauncherHelper(WebViewLauncherHelper launcherHelper);

    /**
     * 注册WebView userAgent代理类。
     *
     */
    void registerWebViewAgent(Class<? extends WebViewAgent> webViewAgentClass);


    /**
     * 注册WebView Listener
     */
    void registerWebViewListener(Class<? extends WebViewListener> webViewListener);

    /**
     * 注册论坛菜单控制类。
     */
    void registerForumMenuControl(Class<? extends PostMenuProvider> postMenuProvider);

    /**
     * 注册WebView服务代理代码
     */
    void registerDelegate(String url,
        Class<? extends AbstractWebViewDelegate> webViewDelegateClazz);

    /**
     * 根据url创建对应的[AbstractWebViewDelegate]
     */
    AbstractWebViewDelegate createWebViewDelegate(String url);

    /**
     * 设置动态菜单。
     *
     * @param menuText menuText
     * @param menuId menuId
     */
    void createDynamicsMenu(String menuText, String menuId);

    /**
     * 初始化DB。
     */
    void initDB();

    /**
     * 注册论坛域名。
     */
    void registerForumDomain(String hashCode);

    /**
     * 注册JsObject注入工厂类。
     */
    void registerJSFactory(Class<? extends JsObjectFactory> jsObjectFactory);

    /**
     * 配置是否处理SSL错误。
     */
    void setProcessOnSslError(boolean isProcessOnSslError);
}
