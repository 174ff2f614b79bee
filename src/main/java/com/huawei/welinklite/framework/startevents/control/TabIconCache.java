/*
 * JSON bean for one tab: its id and the file paths or local URLs of its normal and selected icons.
 */
package com.huawei.welinklite.framework.startevents.control;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public class TabIconCache extends JsonBean {

    public String tabId_;
    public String normalIconPath_;
    public String clickedIconPath_;
}
