/*
 * Registers this module's web view pieces when the module initializes: delegate classes by web
 * view type, response classes for the domain whitelist and URL check requests, load-policy and
 * file-chooser implementations, and menu actions.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agwebview.api.delegate.GeneralWebViewDelegate;
import com.huawei.appgallery.agwebview.choosefile.ChooseFileImpl;
import com.huawei.appgallery.agwebview.delegate.AppDetailFragmentWebViewDelegate;
import com.huawei.appgallery.agwebview.delegate.FragmentWebViewDelegate;
import com.huawei.appgallery.agwebview.delegate.WebViewFactory;
import com.huawei.appgallery.agwebview.whitelist.WebViewLoadPolicyImpl;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainCheckURLResponse;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListResponse;

public class ModuleRegistrar extends ServiceModule {

    @Override
    public void onInitialize() {
        //init之前，先注册委托映射
        WebViewFactory.INSTANCE.registerDelegate("internal_webview", GeneralWebViewDelegate.class);
        WebViewFactory.INSTANCE.registerDelegate("external_webview", GeneralWebViewDelegate.class);
        WebViewFactory.INSTANCE.registerDelegate("fragment_webview",FragmentWebViewDelegate.class);
        WebViewFactory.INSTANCE.registerDelegate("app_detail_webview",AppDetailFragmentWebViewDelegate.class);

        // Maps request method names to their response bean classes so replies to those requests
        // can be parsed into them.
        ResponseBeanRegistry.registerResponseBean("client.domainWhiteList",
                DomainWhiteListResponse.class);
        ResponseBeanRegistry.registerResponseBean("client.urlCheck",
                DomainCheckURLResponse.class);

        // Runs after the delegate and response bean registrations above, and before the policy,
        // chooser and menu registrations below.
        WebViewModuleInit.init();
        JsObjectFactoryHolder.registerLoadPolicy(WebViewLoadPolicyImpl.class);
        JsObjectFactoryHolder.registerChooseFile(ChooseFileImpl.class);
        //注册menu item
        WebViewMenuRegistry.registerMenuItem("02", ShareMenuItem.class);
        WebViewMenuRegistry.registerMenuItem("03", ShowCouponRuleMenu.class);
        WebViewMenuRegistry.registerMenuItem("04", AwardMenuItem.class);
        WebViewMenuRegistry.registerMenuItem("05", GoHomeMenuItem.class);
        WebViewMenuRegistry.registerMenuItem("06", ReportMenuItem.class);
    }

}
