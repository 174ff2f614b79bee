/*
 * Base card for app distribution views, typed by the data-binding class of its layout. Both data
 * entry points forward to BaseCard. setCardData only adds a debug log when the incoming bean is
 * not a BaseDistCardBean, and the parent receives the bean in either case.
 */
package com.huawei.appgallery.foundation.card.base.card;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;

/**
 * 应用分发卡片基类
 */
public class BaseDistCard<T extends ViewDataBinding> extends BaseCard<T> {
    /**
     * Stores the context in the inherited mContext field so BaseCard can use it.
     */
    public BaseDistCard(Context context){
        mContext = context;
    }

    @Override
    protected void setCardData(BaseCardBean baseCardBean) {
        if(baseCardBean instanceof BaseDistCardBean){
            BaseDistCardBean baseDistCardBean = (BaseDistCardBean)baseCardBean;
        }else{
            // A null bean is logged as "null" rather than dereferenced, so it still reaches
            // super.setCardData without a NullPointerException here.
            AppStoreLogger.debug("BaseDistCard", "setCardData, data : " + (baseCardBean == null ? "null" : baseCardBean.getClass().getSimpleName()));
        }

        super.setCardData(baseCardBean);
    }

    @Override
    public void setData(CardBean baseCardBean) {
        super.setData(baseCardBean);
    }
}
