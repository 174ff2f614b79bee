package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a data-binding class. A concrete subclass implements setData and setViewModel. The view
 * fields are final and fixed at construction.
 */
public abstract class NoteCardBinding extends ViewDataBinding {
    protected NoteCardData data;
    protected NoteCardViewModel viewModel;
    public final TextView labelText;
    public final ConstraintLayout headerLayout;
    public final ImageView iconImage;
    public final NoteCardIncludeBinding includedLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout detailLayout;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView detailText;
    public final TextView extraText;
    public final TextView footerText;

    /**
     * localFieldCount goes to ViewDataBinding unchanged. The views are assigned in the order of
     * this parameter list.
     */
    protected NoteCardBinding(Object bindingComponent, View root, int localFieldCount, TextView labelText,
            ConstraintLayout headerLayout, ImageView iconImage, NoteCardIncludeBinding includedLayout,
            ConstraintLayout contentLayout, ConstraintLayout detailLayout, TextView primaryText,
            TextView secondaryText, TextView detailText, TextView extraText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        // This field must be assigned before the contained-binding call below, which passes it.
        this.includedLayout = includedLayout;
        // Attach the included layout's binding to this one.
        setContainedBinding(this.includedLayout);
        this.contentLayout = contentLayout;
        this.detailLayout = detailLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.detailText = detailText;
        this.extraText = extraText;
        this.footerText = footerText;
    }

    /**
     * data and viewModel are the two binding variables this layout declares.
     */
    public abstract void setData(NoteCardData data);

    public abstract void setViewModel(NoteCardViewModel viewModel);
}
