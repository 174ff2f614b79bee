/*
 * Abstract data-binding base for a card layout. It exposes the card's action button and holds two
 * view models, which generated subclasses must accept through the two abstract setters. The
 * constructor passes the binding object, root view and int through to ViewDataBinding and keeps
 * only the button; the other views it receives are not stored.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class CardActionBinding extends ViewDataBinding {
    public final HwButton actionButton;
    protected BotActionHandler headerViewModel;
    protected ProfileViewModel contentViewModel;

    protected CardActionBinding(Object obj, View view, int i, ImageView imageView, HwAdvancedCardView hwAdvancedCardView, HwAdvancedCardView hwAdvancedCardView2, HwButton hwButton, CourseCustomActionBar courseCustomActionBar, HwTextView hwTextView, HwTextView hwTextView2) {
        super(obj, view, i);
        this.actionButton = hwButton;
    }

    public abstract void setContentViewModel(ProfileViewModel profileViewModel);

    public abstract void setHeaderViewModel(BotActionHandler botActionHandler);
}
