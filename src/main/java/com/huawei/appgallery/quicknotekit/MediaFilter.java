/*
 * Contract that maps a list of OriginalMediaBean to another list of them.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;

import java.util.List;

public interface MediaFilter {
    List<OriginalMediaBean> filter(List<OriginalMediaBean> source);
}
