/*
 * Extends the fragment web view delegate for an app detail page. onCreate copies the CSS text,
 * style, CSS selector, app id and package name from an IAppDetailWebViewFragmentProtocol, and
 * later steps read those fields. When style is 1, initWebview uses them to make the web view
 * transparent and to style the error view. The delegate is also the extra-params provider of the
 * CommonParamsRequest it creates, so the posted parameters carry the package name, the app id and,
 * in that style, the CSS.
 */
package com.huawei.appgallery.agwebview.delegate;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;
import com.huawei.appgallery.agwebview.api.ui.IAppDetailWebViewFragmentProtocol;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityProtocol;
import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSSelector;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.css.CSSView;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.Base64Util;
import com.huawei.appgallery.quicknotekit.AgWebViewColorResources;
import com.huawei.appgallery.quicknotekit.CommonParamsRequest;
import com.huawei.appgallery.quicknotekit.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class AppDetailFragmentWebViewDelegate extends FragmentWebViewDelegate implements CommonParamsRequest.ExtraParamsProvider {

    private String css;
    private int style;
    private String cssSelector;
    private String appId;
    private String packageName;

    /**
     * Does nothing unless css, cssSelector and view are all non-null. The stylesheet is parsed
     * again on each call, and when the selector finds a rule under the sheet's root rule, that
     * rule is rendered onto the view.
     */
    private void applyCssRule(View view) {
        if (this.css != null && this.cssSelector != null) {
            if (view != null) {
                CSSSelector selector = new CSSSelector(this.cssSelector);
                CSSStyleSheet sheet = CSSStyleSheet.parse(this.css);
                if (sheet != null) {
                    CSSRule rule = selector.getRule(sheet.getRootRule());
                    if (rule != null) {
                        CSSView.wrap(view, rule).render();
                    }
                }
            }

        }
    }

    /**
     * packageName and appId are always put, even when null. color_conf is added only when style is
     * 1 and css is non-empty, as Base64 of the CSS's UTF-8 bytes. If encoding throws, the error is
     * logged and the map is returned with just the two keys.
     */
    private Map<String, String> createPostData() {
        Map<String, String> postData = new HashMap();
        postData.put("packageName", this.packageName);
        postData.put("appId", this.appId);

        try {
            if (this.style == 1 && !StringUtils2.isEmpty(this.css)) {
                postData.put("color_conf", Base64Util.encodeBase64(this.css.getBytes("UTF-8")));
            } else if (AppLogger2.isLogEnabled()) {
                AGWebViewLogger.INSTANCE.info("AppDetailFragmentWebViewDelegate", "createPostData no immer data");
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error("AppDetailFragmentWebViewDelegate", "createPostData error");
        }

        return postData;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return this.createPostData();
    }

    @Override
    protected PostWapParamCreator createWapParamCreator() {
        CommonParamsRequest creator = new CommonParamsRequest();
        creator.setParamsProvider(this);
        return creator;
    }

    @Override
    protected String getReportViewName() {
        return "AppDetailFragmentWebViewDelegate";
    }

    @Override
    protected String getWebViewAgent() {
        // Uses the detail agent when webViewAgent is set, and the base class's value otherwise.
        return this.webViewAgent != null ? this.webViewAgent.getDetailAgent() : super.getWebViewAgent();
    }

    @Override
    public void initWebview() {
        super.initWebview();
        // The transparent background and the CSS on the error view apply only in style 1; any
        // other style keeps the base web view setup.
        if (this.style == 1) {
            this.webview.setBackgroundColor(this.context.getResources().getColor(AgWebViewColorResources.transparent));
            this.applyCssRule(this.webErrorGlobalView);
        }

    }

    @Override
    public void onCreate(Context context, IWebViewActivityProtocol protocol) {
        if (protocol instanceof IAppDetailWebViewFragmentProtocol) {
            IAppDetailWebViewFragmentProtocol request = (IAppDetailWebViewFragmentProtocol) protocol;
            this.css = request.getCss();
            this.style = request.getStyle();
            this.cssSelector = request.getCssSelector();
            this.appId = request.getAppId();
            this.packageName = request.getPackageName();
        }
        super.onCreate(context, protocol);
    }

}
