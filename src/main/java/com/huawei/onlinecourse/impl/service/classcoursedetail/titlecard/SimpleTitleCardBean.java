/*
 * Card bean whose card id is the fixed string simpletitlecard, with an explicit serialVersionUID
 * for serialization compatibility.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail.titlecard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

/**
 * Card bean for the simple title card.
 */
public class SimpleTitleCardBean extends BaseCardBean {
    private static final long serialVersionUID = -4427351316672378617L;

    @Override
    public String getCardId() {
        return "simpletitlecard";
    }

}
