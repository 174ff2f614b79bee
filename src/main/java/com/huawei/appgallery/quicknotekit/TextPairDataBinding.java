/*
 * Abstract data-binding class that exposes a primary and a secondary text view, with a selected
 * flag set through the concrete subclass.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class TextPairDataBinding extends ViewDataBinding {
  protected Boolean selected;
  public final HwTextView primaryText;
  public final HwTextView secondaryText;
  /**
   * The text views are kept as final fields; the superclass stores the component, root view and
   * id.
   */
  protected TextPairDataBinding(Object component, View view, int id, HwImageView checkMark, HwTextView primaryText, HwTextView secondaryText) {
    super(component, view, id);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
  public abstract void setSelected(Boolean selected);
}
