/*
 * Distribution card bean with no fields of its own; getCardId identifies it as titlewithblankcard
 * whatever its data.
 */
package com.huawei.welinklite.service.store.awk.bean;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;

/**
 * 带空白条的标题卡实体类
 */
public class TitleWithBlankCardBean extends BaseDistCardBean {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -4041756187215725286L;

    @Override
    public String getCardId() {
        return "titlewithblankcard";
    }
}
