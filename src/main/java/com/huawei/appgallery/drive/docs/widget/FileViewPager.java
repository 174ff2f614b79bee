package com.huawei.appgallery.drive.docs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 设置了是否可以滚动的viewpager
 */
public class FileViewPager extends ViewPager {
    /**
     * When false, touches are neither intercepted nor handled here, so swiping does not change
     * pages.
     */
    private boolean scrollEnabled = true;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FileViewPager(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public FileViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置当前显示的item即第几页
     *
     * @param item 显示的页数
     * @param smoothScroll 是否平滑滚动
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Routes the one-argument form to setCurrentItem(item, false), so page changes made this
        // way jump without smooth scrolling.
        super.setCurrentItem(item, false);
    }

    /**
     * 切换滚动状态
     *
     * @param enable 是否可以滚动
     */
    public void setEnableScroll(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
