/*
 * Abstract data-binding class that exposes an edit card's card view, container, button, title and
 * edit text as final fields for code that fills or reads the card.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

public abstract class EditCardDataBinding extends ViewDataBinding {
  public final HwAdvancedCardView cardView;
  public final ConstraintLayout container;
  public final HwButton button;
  public final HwTextView titleView;
  public final HwEditText editText;

  /**
   * The superclass stores the component, root view and id; the view arguments become final fields,
   * fixed for the binding's lifetime.
   */
  protected EditCardDataBinding(Object component,
      View view, int id, HwAdvancedCardView cardView,
      ConstraintLayout container, CourseCustomActionBar actionBar,
      HwButton button, HwTextView titleView, HwEditText editText) {
    super(component, view, id);
    this.cardView = cardView;
    this.container = container;
    this.button = button;
    this.titleView = titleView;
    this.editText = editText;
  }
}
