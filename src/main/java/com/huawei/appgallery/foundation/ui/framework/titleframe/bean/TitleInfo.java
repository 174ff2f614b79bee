package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

/**
 * Which title a page shows: the registered title type and the bean that fills it.
 */
public class TitleInfo {
    private String titleType;

    private BaseTitleBean titleBean;

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public BaseTitleBean getTitleBean() {
        return titleBean;
    }

    public void setTitleBean(BaseTitleBean titleBean) {
        this.titleBean = titleBean;
    }
}
