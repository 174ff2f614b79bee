/*
 * Holds one stored rule: a URL path plus the left and right control strings tied to it, each a
 * @ProcessField string with plain getters and setters. WapControlMoreDAO fills these records from
 * server data and matches them against page URLs.
 */
package com.huawei.appgallery.agwebview.controlmore.db;

import com.huawei.appgallery.datastorage.database.ProcessField;
import com.huawei.appgallery.datastorage.database.RecordBean;

public class WapControlMore extends RecordBean {

    @ProcessField
    private String controlLeft_;

    @ProcessField
    private String controlRight_;

    @ProcessField
    private String urlPath_;

    public void setControlLeft(String controlLeft) {
        this.controlLeft_ = controlLeft;
    }

    public void setControlRight(String controlRight) {
        this.controlRight_ = controlRight;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath_ = urlPath;
    }

    public String getControlLeft() {
        return controlLeft_;
    }

    public String getControlRight() {
        return controlRight_;
    }

    public String getUrlPath() {
        return urlPath_;
    }
}
