/*
 * Wraps an HwPopWindow menu and records, in a static map shared by every instance, which anchor
 * tags have a menu open. showAt copies a String tag from the anchor onto the menu's content view
 * and marks it active. The dismiss listener reads that tag back and removes it, so isTagActive
 * tells whether a menu for that tag is open.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BasePopWindow {
  /**
   * Keys are anchor tags, and a key is removed rather than set false, so absence means inactive.
   */
  private static final HashMap<String, Boolean> activeTags = new HashMap<String, Boolean>();

  private class TagDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
      if (popWindow != null && popWindow.getPopupWindow().getContentView() != null) {
          Object tag = popWindow.getPopupWindow().getContentView().getTag();
          if (tag != null && tag instanceof String) {
              activeTags.remove(tag);
          }
      }
    }
  }

  public static final boolean isTagActive(String tag) {
    Boolean b = activeTags.get(tag);
    // An unknown tag gives false instead of failing to unbox null.
    return b == null ?false : b;
  }

  protected HwPopWindow popWindow;
  protected Context context;
  protected int yOffset = 0;
  protected int xOffset = 0;
  private TagDismissListener dismissListener = new TagDismissListener();

  public BasePopWindow(Context context, HwPopWindow.OnMenuItemClickListener menuItemClickListener) {
    this.context = context;
    this.popWindow = new HwPopWindow(context, menuItemClickListener);
    this.popWindow.setOnDismissListener(dismissListener);
  }

  public BasePopWindow show() {
    popWindow.build();
    return this;
  }

  public BasePopWindow setItems(ArrayList<PopupMenuItem> items) {
    popWindow.setItems(items);
    return this;
  }

  public void showAt(View anchorView, boolean isSnsSend) {
    if (popWindow == null) {
      return;
    }
    // Measuring with unspecified specs yields the content's natural width before it is laid out.
    popWindow.getPopupWindow().getContentView().measure(View.MeasureSpec.UNSPECIFIED,
        View.MeasureSpec.UNSPECIFIED);
    int width = popWindow.getPopupWindow().getContentView().getMeasuredWidth();
    // The menu is shifted left by its width minus 32 dp or 42 dp. For a 200 px menu at density 3,
    // that is 200 - 96 = 104 px or 200 - 126 = 74 px. It is also raised by 5 dp.
    if (isSnsSend) {
      xOffset = width - DensityUtil.dp2px(context, 32.0F);
    } else {
      xOffset = width - DensityUtil.dp2px(context, 42.0F);
    }

    yOffset = DensityUtil.dp2px(context, 5.0F);
    popWindow.showAsDropDown(anchorView, -xOffset, -yOffset);
    final Object tag = anchorView.getTag();
    if (tag != null && tag instanceof String) {
        popWindow.getPopupWindow().getContentView().setTag(tag);
        activeTags.put((String) tag, true);
    }
  }

  public void dismissKeepTag(boolean keepTag) {
    if (popWindow == null) {
      return;
    }
    // The PopupWindow listener is detached so this dismissal does not clear the tag, and the tag
    // is marked active again. dismissListener is then set on the PopupWindow for the next
    // dismissal.
    if (keepTag) {
        popWindow.getPopupWindow().setOnDismissListener(null);
        final Object tag = popWindow.getPopupWindow().getContentView().getTag();
        if (tag != null && tag instanceof String) {
            popWindow.getPopupWindow().getContentView().setTag(tag);
            activeTags.put((String) tag, true);
        }
        popWindow.dismiss();
        popWindow.getPopupWindow().setOnDismissListener(dismissListener);
    } else {
        popWindow.dismiss();
    }
  }

  public void dismiss() {
    dismissKeepTag(false);
  }

  public boolean isShowing() {
    return popWindow != null && popWindow.isShowing();
  }
}
