/*
 * Holds one banner page's data: the base distribution card fields plus the strings appIcon_ and
 * bloodIcon_, with plain accessors. BannerV9Card reads these beans back from pager child tags to
 * resolve clicks and trace ids.
 */
package com.huawei.welinklite.service.store.awk.bean;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;

public class BannerV9CardBean extends BaseDistCardBean {
    private static final long serialVersionUID = -5853501642289418123L;
    private String appIcon_;
    private String bloodIcon_;

    public String getAppIcon_() {
        return appIcon_;
    }

    public String getBloodIcon_() {
        return bloodIcon_;
    }

    public void setAppIcon_(String appIcon_) {
        this.appIcon_ = appIcon_;
    }

    public void setBloodIcon_(String bloodIcon_) {
        this.bloodIcon_ = bloodIcon_;
    }
}
