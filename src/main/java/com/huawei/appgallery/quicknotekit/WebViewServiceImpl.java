/*
 * Implements the WebViewManager API, bound through the ApiBinding annotation, by passing each call
 * straight on. Listener, JS factory, forum menu, agent, launcher helper, forum domain and
 * SSL-error registrations go to JsObjectFactoryHolder's static methods, delegates go to the
 * WebViewFactory singleton, and dynamic menus go to the DynamicsMenuControl singleton. It keeps no
 * state of its own, so every registration lives in those holders.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agwebview.api.WebViewAgent;
import com.huawei.appgallery.agwebview.api.WebViewLauncherHelper;
import com.huawei.appgallery.agwebview.api.WebViewListener;
import com.huawei.appgallery.agwebview.api.WebViewManager;
import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.agwebview.delegate.WebViewFactory;

@ApiBinding(uri = WebViewManager.class)
public class WebViewServiceImpl implements WebViewManager {
    /**
     * Does nothing; calling it has no effect.
     */
    @Override
    public void initDB() {
    }

    @Override
    public void registerWebViewListener(Class<? extends WebViewListener> cls) {
        JsObjectFactoryHolder.registerWebViewListener(cls);
    }

    @Override
    public void setProcessOnSslError(boolean processOnSslError) {
        JsObjectFactoryHolder.setProcessOnSslError(processOnSslError);
    }

    @Override
    public void createDynamicsMenu(String id, String data) {
        DynamicsMenuControl dynamicsMenuControl = DynamicsMenuControl.getInstance();
        // The id and data are set on the shared singleton, then addDynamicsMenu is called on that
        // same instance.
        dynamicsMenuControl.setIdAndData(id, data);
        dynamicsMenuControl.addDynamicsMenu();
    }

    @Override
    public void registerForumMenuControl(Class<? extends PostMenuProvider> cls) {
        JsObjectFactoryHolder.registerForumMenuControl(cls);
    }

    @Override
    public void registerJSFactory(Class<? extends JsObjectFactory> cls) {
        JsObjectFactoryHolder.registerJSFactory(cls);
    }

    @Override
    public void registerWebViewAgent(Class<? extends WebViewAgent> cls) {
        JsObjectFactoryHolder.registerWebViewAgent(cls);
    }

    @Override
    public void registerWebViewLauncherHelper(WebViewLauncherHelper webViewLauncherHelper) {
        JsObjectFactoryHolder.registerWebViewLauncherHelper(webViewLauncherHelper);
    }

    @Override
    public void registerForumDomain(String domain) {
        JsObjectFactoryHolder.registerForumDomain(domain);
    }

    @Override
    public void registerDelegate(String key, Class<? extends AbstractWebViewDelegate> cls) {
        // registerDelegate and createWebViewDelegate both go through WebViewFactory.INSTANCE and
        // use the same string keys.
        WebViewFactory.INSTANCE.registerDelegate(key, cls);
    }

    @Override
    public AbstractWebViewDelegate createWebViewDelegate(String key) {
        return WebViewFactory.INSTANCE.createWebViewDelegate(key);
    }
}
