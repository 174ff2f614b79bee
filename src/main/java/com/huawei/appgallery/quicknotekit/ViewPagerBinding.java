/*
 * Abstract data-binding class for a layout with a frame container, an included item layout, a page
 * indicator and a ViewPager2, each exposed as a final field that the constructor sets once.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ViewPagerIndicator;

public abstract class ViewPagerBinding extends ViewDataBinding
{
    public final FrameLayout frameContainer;

    public final ItemLayoutBinding includedBinding;

    public final ViewPagerIndicator indicator;

    public final ViewPager2 viewPager;

    protected ViewPagerBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameContainer, ItemLayoutBinding includedBinding, ViewPagerIndicator indicator, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
        this.includedBinding = includedBinding;
        // Registers the included binding as contained in this one, as the data binding runtime
        // expects for included layouts.
        setContainedBinding(includedBinding);
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

}
