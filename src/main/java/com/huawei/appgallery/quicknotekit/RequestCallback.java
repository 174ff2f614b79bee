/*
 * Pairs a server request with callbacks for its failure and for its success, which delivers a list
 * of strings.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.List;

public interface RequestCallback {
    RequestBean getRequest();
    void onError(String content, Throwable thr);
    void onSuccess(List<String> result);
}
