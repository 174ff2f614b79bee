/*
 * Data binding base for an item layout that exposes its container LinearLayout and title TextView
 * as fields. The constructor passes the binding component, root view and field count to
 * ViewDataBinding.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemLayoutBinding extends ViewDataBinding {
   public final LinearLayout container;
   public final TextView title;

   protected ItemLayoutBinding(Object dataBindingComponent, View view, int localFieldCount, LinearLayout container, TextView title, TextView imageView) {
      super(dataBindingComponent, view, localFieldCount);
      this.container = container;
      this.title = title;
   }
}
