/*
 * Turns each single click into a card event: it builds a card bean with a fixed detail id and
 * passes it to the shared card event dispatcher.
 */
package com.huawei.onlinecourse.impl.service.classdetail;

import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appmarket.support.widget.SingleClickListener;

class ClassDetailClickListener extends SingleClickListener {
    
    final CourseClassDetailActivity mActivity;

     ClassDetailClickListener(CourseClassDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        BaseCardBean bean = new BaseCardBean();
        bean.setDetailId_("createSeries|123");
        // The activity captured at construction is the context for the dispatch.
        CardEventDispatcher.getInstance().dispatch(mActivity, bean);
    }
}
