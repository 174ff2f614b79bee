/*
 * Data-binding base class for one layout. It keeps final references to seventeen of the layout's
 * views and holds two bound variables, a CreateSectionHandler and a CreateOrEditSectionViewModel,
 * which generated subclasses set through the two abstract bind methods.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

public abstract class QuickNoteBinding4 extends ViewDataBinding {
    public final HwButton confirmButton;

    public final HwAdvancedCardView topCard;

    public final HwAdvancedCardView bottomCard;

    public final CourseCustomActionBar actionBar;

    public final HwTextView titleText;

    public final ImageView iconImage;

    public final View divider;

    /**
     * Two HwTextView classes are in use. titleText is the imported com.huawei.uikit.hwtextview
     * class, while this field and the other text fields use the phone package and must be written
     * fully qualified.
     */
    public final com.huawei.uikit.phone.hwtextview.widget.HwTextView subtitleText;

    public final HwAdvancedCardView summaryCard;

    public final com.huawei.uikit.phone.hwtextview.widget.HwTextView valueText;

    public final HwEditText inputEdit;

    public final com.huawei.uikit.phone.hwtextview.widget.HwTextView hintText;

    public final RelativeLayout switchContainer;

    public final com.huawei.uikit.phone.hwtextview.widget.HwTextView labelText;

    public final RelativeLayout footerContainer;

    public final HwSwitch firstSwitch;

    public final HwSwitch secondSwitch;

    /**
     * Protected so that subclasses implementing bindHeaderData and bindItemData can store and read
     * the bound values.
     */
    protected CreateSectionHandler headerData;

    protected CreateOrEditSectionViewModel itemData;

    /**
     * Parameters are positional and must keep the order the generated subclass passes them in.
     * Only the views assigned below are kept as fields.
     */
    protected QuickNoteBinding4(Object _bindingComponent, View _root, int _localFieldCount, HwButton confirmButton,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView customStatusBar, HwAdvancedCardView topCard,
            HwAdvancedCardView bottomCard, CourseCustomActionBar actionBar, ImageView passwordSecure,
            ImageView passwordNumKey, HwTextView titleText, ImageView iconImage, View dialogTitleStyle, View divider,
            View dialogList, LinearLayout liveBottomControlLayout,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView indexLabel,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView subtitleText, HwAdvancedCardView summaryCard,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView totalCount,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView valueText,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView password, HwEditText inputEdit,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView countList,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView hintText,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView levelVideo, RelativeLayout switchContainer,
            com.huawei.uikit.phone.hwtextview.widget.HwTextView labelText, ImageView indexImage,
            RelativeLayout footerContainer, HwSwitch firstSwitch, HwSwitch secondSwitch) {
        // _localFieldCount tells ViewDataBinding how many observable local fields this binding
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.actionBar = actionBar;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.summaryCard = summaryCard;
        this.valueText = valueText;
        this.inputEdit = inputEdit;
        this.hintText = hintText;
        this.switchContainer = switchContainer;
        this.labelText = labelText;
        this.footerContainer = footerContainer;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }

    public abstract void bindHeaderData(CreateSectionHandler headerData);

    public abstract void bindItemData(CreateOrEditSectionViewModel itemData);
}
