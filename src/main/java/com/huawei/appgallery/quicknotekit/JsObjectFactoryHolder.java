package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agwebview.api.WebViewAgent;
import com.huawei.appgallery.agwebview.api.WebViewLauncherHelper;
import com.huawei.appgallery.agwebview.api.WebViewListener;
import com.huawei.appgallery.agwebview.api.delegate.GeneralWebViewDelegate;
import com.huawei.appgallery.agwebview.choosefile.FileChooserHandler;

/**
 * What the app registers with the web view module: the factory of the JS objects put into pages,
 * the forum menu provider, the launcher helper, the forum domain and whether SSL errors are
 * handled. The load policy, file chooser, agent and listener classes go to GeneralWebViewDelegate,
 * which creates them for each page. Registered classes need a public no-argument constructor; one
 * that cannot be created is logged and left unset.
 */
public final class JsObjectFactoryHolder {
    private static final String TAG = "JsObjectFactoryHolder";

    private static JsObjectFactory jsObjectFactory;

    private static PostMenuProvider postMenuProvider;

    private static WebViewLauncherHelper launcherHelper;

    private static String forumDomain;

    private static boolean processOnSslError;

    private JsObjectFactoryHolder() {
    }

    public static synchronized void registerJSFactory(Class<? extends JsObjectFactory> cls) {
        jsObjectFactory = create(cls);
    }

    public static synchronized JsObjectFactory getFactory() {
        return jsObjectFactory;
    }

    public static synchronized void registerForumMenuControl(Class<? extends PostMenuProvider> cls) {
        postMenuProvider = create(cls);
    }

    public static synchronized PostMenuProvider getPostMenuProvider() {
        return postMenuProvider;
    }

    public static synchronized void registerWebViewLauncherHelper(WebViewLauncherHelper helper) {
        launcherHelper = helper;
    }

    public static synchronized WebViewLauncherHelper getLauncherHelper() {
        return launcherHelper;
    }

    public static synchronized void registerForumDomain(String domain) {
        forumDomain = domain;
    }

    public static synchronized String getDomain() {
        return forumDomain;
    }

    public static synchronized void setProcessOnSslError(boolean process) {
        processOnSslError = process;
    }

    /**
     * False unless the app asked to handle SSL errors; a page with a certificate error is then not
     * loaded.
     */
    public static synchronized boolean isProcessOnSslError() {
        return processOnSslError;
    }

    public static void registerLoadPolicy(Class<? extends WebViewBridge> cls) {
        GeneralWebViewDelegate.registerWebViewLoadPolicy(cls);
    }

    public static void registerChooseFile(Class<? extends FileChooserHandler> cls) {
        GeneralWebViewDelegate.registerWebViewChooseFile(cls);
    }

    public static void registerWebViewAgent(Class<? extends WebViewAgent> cls) {
        GeneralWebViewDelegate.registerWebViewAgent(cls);
    }

    public static void registerWebViewListener(Class<? extends WebViewListener> cls) {
        GeneralWebViewDelegate.registerWebViewListener(cls);
    }

    private static <T> T create(Class<? extends T> cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            AGWebViewLogger.INSTANCE.error(TAG, "create " + cls.getName() + " failed");
            return null;
        }
    }
}
