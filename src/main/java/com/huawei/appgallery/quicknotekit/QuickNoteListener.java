package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol2;

/**
 * Adds a configuration-change callback to the Protocol2 request-parameters type.
 */
public interface QuickNoteListener extends Protocol2.RequestParams {
    void setPageConfig(PageConfig2 pageConfig);
}
