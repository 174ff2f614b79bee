/*
 * Data-binding base class for a controller screen. It keeps references to the screen's button,
 * icons, layout and text views, and leaves concrete subclasses to define how a BaseControllerUI is
 * attached to them.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.BaseControllerUI;
import com.huawei.uikit.hwbutton.widget.HwButton;

public abstract class ControllerUiBinding extends ViewDataBinding {
  public final HwButton primaryButton;

  public final ImageView iconView;

  public final ImageView secondaryIcon;

  public final LinearLayout controlsContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView statusText;

  /**
   * Nothing in this class assigns it; subclasses can read and set it.
   */
  protected BaseControllerUI controllerUI;

  protected ControllerUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addFile, HwButton btnLogin, ImageView imageView, ImageView ivLock,
      LinearLayout llText, RelativeLayout rlPrompt, TextView toggleButton, TextView toggleButton6,
      TextView toggleButton7) {
    // Lets ViewDataBinding set up the root view and local field tracking before the views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Only seven of the passed views are kept; addFile and rlPrompt are accepted but not stored.
    this.primaryButton = btnLogin;
    this.iconView = imageView;
    this.secondaryIcon = ivLock;
    this.controlsContainer = llText;
    this.titleText = toggleButton;
    this.subtitleText = toggleButton6;
    this.statusText = toggleButton7;
  }

  /**
   * Abstract, so each concrete binding decides how the controller is stored and applied to the
   * views.
   */
  public abstract void setController(BaseControllerUI controllerUI);
}
