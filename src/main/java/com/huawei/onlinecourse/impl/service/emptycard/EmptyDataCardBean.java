/*
 * Carries the fields for one empty-state card: a type string that EmptyDataCard switches on, tip
 * and link texts, and a height in percent of the screen.
 */
package com.huawei.onlinecourse.impl.service.emptycard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class EmptyDataCardBean extends BaseCardBean {
    @JsonFieldMarker
    private String cardType;

    /**
     * Starts at 50, so a bean built without setHeight gives a card half the screen tall.
     */
    @JsonFieldMarker
    private int height = 50;

    @JsonFieldMarker
    private String linkText;

    @JsonFieldMarker
    private String tips;

    public String getCardType() {
        return this.cardType;
    }

    public int getHeight() {
        return this.height;
    }

    public String getLinkText() {
        return this.linkText;
    }

    public String getTips() {
        return this.tips;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
