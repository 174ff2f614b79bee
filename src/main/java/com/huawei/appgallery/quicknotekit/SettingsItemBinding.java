/*
 * Data binding base for a settings card item. The constructor receives the inflated views and
 * keeps the card, formatted text, switch, two checkboxes, three linear layouts and divider as
 * public final fields for direct access. Subclasses implement setViewModel to bind a
 * ShareItemClickListener.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FormatTextView;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class SettingsItemBinding extends ViewDataBinding {
    public final HwAdvancedCardView cardView;
    public final FormatTextView formatText;
    public final LinearLayout firstLayout;
    public final View divider;
    public final HwCheckBox primaryCheckBox;
    public final HwCheckBox secondaryCheckBox;
    /**
     * Protected so that subclass setViewModel implementations can store the bound listener.
     */
    protected ShareItemClickListener viewModel;
    public final LinearLayout secondLayout;
    public final HwSwitch switchView;
    public final LinearLayout thirdLayout;

    public abstract void setViewModel(ShareItemClickListener shareItemClickListener);

    protected SettingsItemBinding(Object obj, View view, int i, FormatTextView formatTextView, HwTextView hwTextView, HwAdvancedCardView hwAdvancedCardView, HwSwitch hwSwitch, HwCheckBox hwCheckBox, HwCheckBox hwCheckBox2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, View view2, HwTextView hwTextView2) {
        // obj, view and i pass unchanged to ViewDataBinding as the binding component, root view
        // and count of local field observers.
        super(obj, view, i);
        this.formatText = formatTextView;
        this.cardView = hwAdvancedCardView;
        this.switchView = hwSwitch;
        this.primaryCheckBox = hwCheckBox;
        this.secondaryCheckBox = hwCheckBox2;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.thirdLayout = linearLayout3;
        this.divider = view2;
    }
}
