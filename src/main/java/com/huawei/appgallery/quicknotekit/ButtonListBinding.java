package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.subject.selectsubject.CourseSelectSubjectActivity;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * 绑定到已经填充的view
 **/
public abstract class ButtonListBinding extends ViewDataBinding{
    /**
     * These views are bound to an already inflated layout.
     */
    public final HwButton cancelButton;
    public final HwRadioButton radioButton;
    public final HwRecyclerView recyclerView;
    protected SelectSubjectViewModel mModel;

    protected CourseSelectSubjectActivity mActivity;

    /**
     * radioGroup and cardView are accepted but not stored. Only the cancel button, radio button
     * and recycler view are exposed.
     */
    protected ButtonListBinding(Object dataBindingComponent, View view, int localFieldCount, HwAdvancedCardView radioGroup, HwAdvancedCardView cardView, HwButton cancelButton, HwRadioButton radioButton, HwRecyclerView recyclerView) {
        super(dataBindingComponent, view, localFieldCount);
        this.cancelButton = cancelButton;
        this.radioButton = radioButton;
        this.recyclerView = recyclerView;
    }

    /**
     * Subclasses store the model in mModel and rebind.
     */
    public abstract void setModel(SelectSubjectViewModel model);

    public abstract void setActivity(CourseSelectSubjectActivity activity);
}
