/*
 * Abstract data-binding class for the course home page layout. It exposes the layout's buttons,
 * action bar, list, refresh layouts and hint text as final fields, and declares setters for the
 * view model, activity and detail list, which a concrete subclass implements. Callers get an
 * instance from inflate, which inflates course_home_page_fragment and casts the resulting binding
 * to this type.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public abstract class CourseHomeFragmentBinding extends ViewDataBinding {
  /**
   * Values bound into the layout; they are protected so the concrete setter implementations can
   * store them.
   */
  protected HomePageViewModel viewModel;
  protected List<LogicDetailInfo> details;
  public final HwButton primaryButton;
  public final HwButton secondaryButton;
  public final View headerView;
  public final CourseCustomActionBar actionBar;
  public final RecyclerView recyclerView;
  public final View footerView;
  public final HwSwipeRefreshLayout refreshLayout;
  public final HwSwipeRefreshLayout secondRefreshLayout;
  public final RelativeLayout container;
  public final HwTextView hintText;
  /**
   * The superclass receives the binding component, root view and id; the view arguments go into
   * final fields, so they stay fixed for the binding's life.
   */
  protected CourseHomeFragmentBinding(Object component, View view, int id, HwButton primaryButton, HwButton secondaryButton, View headerView, CourseCustomActionBar actionBar, RelativeLayout myCourseTopConsLayout, RecyclerView recyclerView, HwImageView logicImageView, View footerView, HwSwipeRefreshLayout refreshLayout, HwSwipeRefreshLayout secondRefreshLayout, RelativeLayout container, HwTextView hintText) {
    super(component, view, id);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerView = headerView;
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
    this.footerView = footerView;
    this.refreshLayout = refreshLayout;
    this.secondRefreshLayout = secondRefreshLayout;
    this.container = container;
    this.hintText = hintText;
  }
  public abstract void setViewModel(HomePageViewModel viewModel);
  public abstract void setActivity(Activity activity);
  public abstract void setDetails(List<LogicDetailInfo> details);

  /**
   * Passes DataBindingUtil's default component, so this gives the same result as calling the other
   * overload with that component.
   */
  public static CourseHomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseHomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent, Object component) {
    // With attachToParent true the inflated root is added to container; the cast throws
    // ClassCastException if the layout's binding is not a CourseHomeFragmentBinding.
    return (CourseHomeFragmentBinding) ViewDataBinding.inflateInternal(inflater, CourseLayoutRes.course_home_page_fragment, container, attachToParent, component);
  }
}
