/*
 * Request parameters that can also receive a page configuration through setPageConfig.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public interface QuickNoteListener extends Protocol.RequestParams {
    void setPageConfig(PageConfig2 pageConfig);
}
