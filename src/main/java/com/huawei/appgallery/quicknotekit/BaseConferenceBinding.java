/*
 * Abstract data-binding base for a conference screen. It holds final references to the title text,
 * sub-tab widget, logo, content pager, marquee text and the toolbar, share, annotate and control
 * layouts. The constructor hands the binding object, root view and int straight to ViewDataBinding
 * and stores the matching view arguments. A concrete subclass implements setConferenceFragment to
 * take a SearchActionListener.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.SearchActionListener;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.MarqueeTextView;
import com.huawei.uikit.hwsubtab.widget.HwSubTabWidget;

/**
 * Base data binding class for Conference Fragment.
 */
public abstract class BaseConferenceBinding extends ViewDataBinding {
    public final TextView titleText;

    public final HwSubTabWidget subTabWidget;

    public final ImageView logoImage;

    public final ViewPager contentPager;

    public final MarqueeTextView marqueeText;

    public final LinearLayout toolbarLayout;

    public final RelativeLayout shareLayout;

    public final RelativeLayout annotateLayout;

    public final RelativeLayout controlLayout;

    /**
     * Not assigned anywhere in this class; only a subclass can set it.
     */
    protected SearchActionListener conferenceFragment;

    /**
     * Each stored field takes the argument in its matching position. Because the fields are final,
     * these view references cannot change after the binding is built.
     */
    protected BaseConferenceBinding(Object obj, View view, int i, TextView tvTitle, HwSubTabWidget subTabWidget,
        ImageView ivLogo, ImageView backImage, ImageView videoImageView, ImageView vrImageView, ImageView videoImage,
        ViewPager vpConferenceContent, LinearLayout llToolBarLayout, RelativeLayout lrShareToolBar,
        RelativeLayout lrAnnotateToolBar, RelativeLayout lrControlToolBar, LinearLayout llRecordStatusLayout,
        MarqueeTextView marqueeText) {
        super(obj, view, i);
        this.titleText = tvTitle;
        this.subTabWidget = subTabWidget;
        this.logoImage = ivLogo;
        this.contentPager = vpConferenceContent;
        this.toolbarLayout = llToolBarLayout;
        this.shareLayout = lrShareToolBar;
        this.annotateLayout = lrAnnotateToolBar;
        this.controlLayout = lrControlToolBar;
        this.marqueeText = marqueeText;
    }

    /**
     * Left to the concrete binding class, which takes the listener used by the conference screen.
     */
    public abstract void setConferenceFragment(SearchActionListener searchActionListener);
}
