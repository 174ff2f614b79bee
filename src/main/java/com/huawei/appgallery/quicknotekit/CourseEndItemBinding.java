/*
 * Binding type for the course_item_end_course layout. It exposes the layout's title, icon, name
 * and time views and the card view as public final fields. It also declares abstract setters for
 * four layout variables: detail info, an adapter handler, an end flag and a view model. The static
 * inflate methods inflate that layout through ViewDataBinding.inflateInternal and cast the result
 * to this type, and the three-argument form uses DataBindingUtil's default component.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.service.endcourse.EndCourseAdapter;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;

public abstract class CourseEndItemBinding extends ViewDataBinding {

    public final TextView titleView;

    public final ImageView iconView;

    public final TextView nameView;

    public final TextView timeView;

    public final HwAdvancedCardView cardView;

    /**
     * The layout variables sit in protected fields for a concrete subclass. Each field is written
     * only through its abstract setter and is null until that setter runs.
     */
    protected LogicDetailInfo detailInfo;

    protected EndCourseAdapter handler;

    protected Boolean endFlag;

    protected EndCourseViewModel viewModel;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then keeps the view
     * references in the public final fields.
     */
    protected CourseEndItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView _titleView, LinearLayout _orderView, ImageView _iconView, TextView _nameView, TextView _timeView, HwAdvancedCardView _cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = _titleView;
        this.iconView = _iconView;
        this.nameView = _nameView;
        this.timeView = _timeView;
        this.cardView = _cardView;
    }

    public static CourseEndItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CourseEndItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the inflated view is added to root. The cast throws
        // ClassCastException if the layout's binding is not a CourseEndItemBinding.
        return (CourseEndItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.course_item_end_course, root, attachToRoot, component);
    }
    public abstract void setEndFlag(Boolean bindEndFlag);

    public abstract void setViewModel(EndCourseViewModel bindCourseViewModel);

    public abstract void setHandler(EndCourseAdapter bindHandler);

    public abstract void setDetailInfo(LogicDetailInfo bindDetailInfo);
}
