/*
 * Hosts one FlexView in the card's FrameLayout container and binds it to the bean's uri_. setData
 * reuses the existing FlexView only when the same bean object is set again and a FlexView tagged
 * with that uri is still in the container. Otherwise it clears the container and builds, tags and
 * binds a new one.
 */
package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.appgallery.flexview.api.FlexView;
import com.huawei.appgallery.foundation.card.base.card.BaseDistCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.welinklite.service.store.awk.bean.FlexViewBean;

/**
 * FlexView卡片
 */
public class FlexViewCard extends BaseDistCard {

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FlexViewCard(Context context) {
        super(context);
    }

    /**
     * Clearing first keeps at most one FlexView in the container, and the uri tag is what setData
     * later finds it by.
     */
    private void bindFlexView(FrameLayout layout, String uri) {
        layout.removeAllViews();
        FlexView flexView = new FlexView(layout.getContext());
        layout.addView(flexView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        flexView.bind(uri);
        flexView.setTag(uri);
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        // Read before super.setData, which replaces the bean field.
        CardBean lastBean = bean;
        super.setData(cardBean);
        if (!(cardBean instanceof FlexViewBean)) {
            return;
        }

        // 复用标记，复用时走FlexView中局部刷新的逻辑，否则走删除重走绑定流程
        boolean reuseFlag = (lastBean == cardBean);
        Object obj = getContainer();
        // A container that is not a FrameLayout gets no FlexView.
        if (!(obj instanceof FrameLayout)) {
            return;
        }
        FrameLayout container = (FrameLayout) obj;
        FlexViewBean flexViewBean = (FlexViewBean) cardBean;
        String uri = flexViewBean.uri_;
        View view = container.findViewWithTag(uri);
        if (!(view instanceof FlexView) || !reuseFlag) {
            bindFlexView(container, uri);
            return;
        }

        // uri是一样的，能复用
        ((FlexView) view).bind(uri);
    }
}
