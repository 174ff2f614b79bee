/*
 * Keeps a static, process-wide map from a URI string to the delegate class to build for it. A
 * blank URI always yields null, and registering the same URI again replaces the earlier class.
 */
package com.huawei.appgallery.agwebview.delegate;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.quicknotekit.StringUtils2;

import java.util.HashMap;
import java.util.Map;

class WebViewDelegateRegistry {
    private static Map<String, Class<? extends AbstractWebViewDelegate>> delegateClasses = new HashMap();

    protected static Class<? extends AbstractWebViewDelegate> getDelegateClass(String uri) {
        return StringUtils2.isBlank(uri) ? null : (Class) delegateClasses.get(uri);
    }

    protected static void registerDelegateClass(String uri, Class<? extends AbstractWebViewDelegate> delegateClass) {
        delegateClasses.put(uri, delegateClass);
    }
}
