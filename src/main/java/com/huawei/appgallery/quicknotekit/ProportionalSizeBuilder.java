/*
 * PopupBuilder that fills a missing width or height from the measured content view; initView and
 * bindView do nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

public class ProportionalSizeBuilder extends PopupBuilder<ProportionalSizeBuilder> {
    
    public static ProportionalSizeBuilder create() {
        return new ProportionalSizeBuilder();
    }
    
    @Override
    protected void initView() {
    
    }
    
    @Override
    protected void measureSize() {
        View rootView = getContentView();
        // With no content view both sizes stay as set.
        if (rootView == null) {
            return;
        }
        
        // 未指定宽高时按内容测量，高度不超过屏幕高度的60%
        if (width <= 0 || height <= 0) {
            // AT_MOST with a very large bound lets the content take whatever width it wants.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
            // Height bound is 60% of screen height: a 2000-pixel screen gives a 1200-pixel AT_MOST
            // limit.
            int heightSpec = View.MeasureSpec.makeMeasureSpec((int) (
                    UiHelper.getScreenHeight(rootView.getContext()) * 0.6f), View.MeasureSpec.AT_MOST);
            
            rootView.measure(widthSpec, heightSpec);
            
            // A width set by the caller is kept; only non-positive sizes take measured values.
            if (width <= 0) {
                width = rootView.getMeasuredWidth();
            }
            
            if (height <= 0) {
                height = rootView.getMeasuredHeight();
            }
        }
    }
    
    @Override
    protected void bindView(View rootView, ProportionalSizeBuilder builder) {
    
    }
    
}
