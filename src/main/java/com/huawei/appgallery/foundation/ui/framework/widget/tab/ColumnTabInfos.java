/*
 * A JsonBean holding the list of startup tab entries; the field starts as an empty list rather
 * than null.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.tab;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.ArrayList;
import java.util.List;

public class ColumnTabInfos extends JsonBean {
    @JsonFieldMarker
    public List<StartupResponse.TabInfo> tabInfo = new ArrayList();
}
