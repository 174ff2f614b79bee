/*
 * Receives the outcome of a URL check: a flag, an int code and a DomainCheckURLResponse.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agwebview.whitelist.bean.DomainCheckURLResponse;

public interface UrlCheckCallback {
    void onCheckURLResult(boolean z, int i, DomainCheckURLResponse domainCheckURLResponse);
}
