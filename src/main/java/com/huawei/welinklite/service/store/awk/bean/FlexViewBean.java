/*
 * Card bean whose public uri_ is what FlexViewCard binds, and getId returns that uri_.
 */
package com.huawei.welinklite.service.store.awk.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

/**
 * flex view卡片实体
 */
public class FlexViewBean extends BaseCardBean {
    /**
     * flexview的uri链接
     */
    public String uri_;

    @Override
    public String getId() {
        return uri_;
    }
}
