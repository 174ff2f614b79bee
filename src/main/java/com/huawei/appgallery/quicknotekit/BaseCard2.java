/*
 * Abstract base for a card view that stores the CardBean it was last given; subclasses supply the
 * container view, position, and click and refresh listeners, and setCardChunk does nothing unless
 * overridden.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.CardListener;

public abstract class BaseCard2 {
    protected CardBean bean;

    public CardBean getBean() {
        return bean;
    }

    public abstract void setOnClickListener(CardChunkListener listener);

    public abstract void setRefreshListener(CardListener listener);

    public abstract void setPosition(int position);

    public abstract View getContainer();

    public void setCardChunk(CardChunk cardChunk) {
    }

    public void setData(CardBean bean) {
        this.bean = bean;
    }

    /**
     * Ignores parent and delegates to the one-argument setData, so a subclass overriding
     * setData(CardBean) also changes what this overload stores.
     */
    public void setData(CardBean bean, ViewGroup parent) {
        setData(bean);
    }
}
