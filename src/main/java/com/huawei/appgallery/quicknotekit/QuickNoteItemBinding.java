/*
 * Base class for the data binding of a quick-note item layout. It holds final references to the
 * layout's views, passed in once through the constructor, and keeps three bound variables for
 * subclasses to fill in. The constructor registers the nested headerView binding with this one.
 * The three abstract setters are where subclasses take in the view model, the click handler and
 * the page listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.mediacallui.navigation.BaseCallingPage;

public abstract class QuickNoteItemBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final SignalBinding headerView;
    public final LinearLayout footerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    /**
     * These three variables are never written in this class; subclasses are left to set them
     * through the abstract setters.
     */
    protected MediaCallViewModel itemViewModel;
    protected CallingPageClickHandler itemPresenter;
    protected BaseCallingPage listener;

    protected QuickNoteItemBinding(Object bindingComponent, View root, int j, RelativeLayout rootLayout,
                                   ImageView leftIcon,ImageView rightIcon, ImageView topIcon, ImageView bottomIcon,
                                   LinearLayout headerLayout, LinearLayout contentLayout,
                                    SignalBinding headerView, LinearLayout footerLayout,
                                   FrameLayout contentViewLayout, TextView textView18, TextView textView19, TextView textView20) {
        // The int is passed straight on as the third argument of the ViewDataBinding constructor,
        // ahead of any field assignment.
        super(bindingComponent, root, j);
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        // Registers the nested SignalBinding as part of this binding, so it is handled together
        // with its parent and not left as a separate, unmanaged binding.
        setContainedBinding(this.headerView);
        this.footerLayout = footerLayout;
        // The three text views are mapped by argument position, textView18, 19 and 20 becoming
        // title, subtitle and description, so callers must pass them in that order.
        this.titleText = textView18;
        this.subtitleText = textView19;
        this.descriptionText = textView20;
    }

    public abstract void setItemViewModel(MediaCallViewModel itemViewModel);

    public abstract void setItemPresenter(CallingPageClickHandler itemPresenter);

    public abstract void setListener(BaseCallingPage listener);
}
