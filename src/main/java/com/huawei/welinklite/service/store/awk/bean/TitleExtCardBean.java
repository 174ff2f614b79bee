/*
 * Distribution card bean with no fields of its own; getCardId returns the fixed id titleextcard
 * for every instance.
 */
package com.huawei.welinklite.service.store.awk.bean;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;

/**
 * 标题扩展卡片bean
 */

public class TitleExtCardBean extends BaseDistCardBean {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 4547948034149441965L;

    @Override
    public String getCardId() {
        return "titleextcard";
    }
}
