package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

/**
 * Bean of a card the app builds itself (a local card page, such as settings). Divider cards split
 * the page into sections; DividerSectionMarker marks the last card before each divider. It is a BaseCardBean, as the
 * detail analyzer that reads the page's config takes every card for one.
 */
public class BaseLocalCardBean extends BaseCardBean {
    private static final long serialVersionUID = 2960513627343437016L;

    private boolean sectionLast;

    /**
     * A divider card is itself the separator between sections.
     */
    public boolean isDivider() {
        return false;
    }

    public boolean isSectionLast() {
        return sectionLast;
    }

    public void setSectionLast(boolean sectionLast) {
        this.sectionLast = sectionLast;
    }
}
