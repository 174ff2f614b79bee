package com.huawei.appgallery.quicknotekit;

import android.net.Uri;

import java.util.List;

/**
 * Has a single abstract method, so it can be implemented with a lambda.
 */
public interface UriListCallback {
    /**
     * docs selected result callback
     *
     * @param uriList uri list
     * @param typeList type list
     */
    void onFilesSelected(List<Uri> uriList, List<String> typeList);
}
