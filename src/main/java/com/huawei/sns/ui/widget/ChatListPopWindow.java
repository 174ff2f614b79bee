/*
 * Positions a chat-list menu at the point the user touched, read from an ItemActionListener host,
 * rather than at the anchor's corner. showAt reads the anchor's screen location and the screen
 * size. computeHorizontalOffset and computeVerticalOffset then store the inherited xOffset and
 * yOffset, and showAsDropDown gets the vertical one negated. The menu height is read by reflection
 * from HwPopWindow's totalHeight field. dismiss reports action 4 to the callback and then drops
 * host and callback.
 */
package com.huawei.sns.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ChatListPopWindow extends BasePopWindow {
  /**
   * MenuActionCallback
   */
  public interface MenuActionCallback {
    /**
     * onAction
     * 
     * @param action
     *            action
     */
    void onAction(int action);
  }

  private ItemActionListener host;

  private MenuActionCallback callback;

  /**
   * Constructor
   * 
   * @param context
   *            context
   * @param host
   *            host
   * @param onMenuItemClickListener
   *            onMenuItemClickListener
   */
  public ChatListPopWindow(Context context, ItemActionListener host,
      HwPopWindow.OnMenuItemClickListener onMenuItemClickListener) {
    super(context, onMenuItemClickListener);
    this.host = host;
  }

  private void computeVerticalOffset(int anchorBottom, int screenHeight) {
    int popWindowHeight = 0;
    // Space below the touch point, reduced by the keyboard height while the host reports the
    // keyboard shown. The stored softKeyboardHeight is used, or a dimen when none is stored (0).
    int height = screenHeight - host.getTouchRawY();
    final boolean isEditGroup = host.isKeyboardShown();
    if (isEditGroup) {
      SharedPreferences pref = context.getSharedPreferences("com.huawei.sns.data",
          Context.MODE_PRIVATE);
      int softKeyHeight = pref.getInt("softKeyboardHeight", 0);
      if (softKeyHeight == 0) {
        softKeyHeight = context.getResources().getDimensionPixelSize(DimenRes.sns_input_mod_view_height);
      }

      height -= softKeyHeight;
    }

      // Distance from the touch point down to the anchor's bottom edge; raising the menu by this
      // much brings its top to the touch row.
      int anchorY = anchorBottom - host.getTouchRawY();
      int bottomMargin = (int) context.getResources().getDimension(DimenRes.sns_popr_bottom);
      // If reflection fails this is 0, leaving only the bottom margin as the height.
      popWindowHeight = getPopWindowIntField("totalHeight") + bottomMargin;

      if (height > popWindowHeight) {
        yOffset = anchorY;
      } else {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // space between the status bar and the touch point
        int topSpace = 0;
        if (id > 0) {
          topSpace = host.getTouchRawY() - context.getResources().getDimensionPixelSize(id);
        }
        if (host.isKeyboardShown() && popWindowHeight > topSpace && topSpace != 0) {
          // Simplifies to anchorY + topSpace, which puts the menu top at the status bar's lower
          // edge. This applies when the keyboard is up and the menu is taller than the space above
          // the touch.
          yOffset = anchorY + popWindowHeight - (popWindowHeight - topSpace);
        } else {
          yOffset = anchorY + popWindowHeight;
        }
      }
  }

  private void computeHorizontalOffset(int x, int anchorWidth, int screenWidth) {
    int popWindowWidth = (int) context.getResources().getDimension(DimenRes.sns_popwindow_width);
    // Chooses the side: anchor x 0, width 1080, menu 400, touch 300 leaves 780 > 400, so xOffset
    // is 300 and the menu starts at the touch. A touch at 900 leaves 180, so xOffset is 500 and
    // the menu ends at the touch.
    if (anchorWidth > popWindowWidth) {
      xOffset = x + anchorWidth - host.getTouchRawX();
    } else {
      xOffset = screenWidth - host.getTouchRawX();
    }

    if (xOffset > popWindowWidth) {
      xOffset = host.getTouchRawX();
    } else {
      xOffset = host.getTouchRawX() - popWindowWidth;
    }
    // Turns the screen x into an offset from the anchor's left edge.
    xOffset = xOffset - x;
  }

  private int getPopWindowIntField(String field) {
    int ret = 0;
    try {
      final Field totalHeight = HwPopWindow.class.getDeclaredField(field);
      totalHeight.setAccessible(true);
      ret = totalHeight.getInt(popWindow);
    } catch (NoSuchFieldException e) {
      HwsnsLogger.error("ChatListMenu", " error for reflect " + field);
    } catch (IllegalAccessException e) {
      HwsnsLogger.error("ChatListMenu", " error for reflect " + field);
    }
    return ret;
  }

  @Override
  public BasePopWindow show() {
    return showMenu();
  }

  @Override
  public BasePopWindow setItems(ArrayList<PopupMenuItem> items) {
    return setMenuItems(items);
  }

  public ChatListPopWindow showMenu() {
    popWindow.build();
    return this;
  }

  public ChatListPopWindow setMenuItems(ArrayList<PopupMenuItem> items) {
    popWindow.setItems(items);
    return this;
  }

  public void showAt(View anchor) {
    if (popWindow == null) {
      return;
    }
    if (anchor == null) {
      return;
    }
    int[] locationXY = new int[2];
    anchor.getLocationOnScreen(locationXY);
    int anchorHeight = anchor.getHeight();
    int anchorWidth = anchor.getWidth();

    int x = locationXY[0];

    int screenWidth = DensityUtil.getScreenWidth((Activity) context);
    int screenHeight = DensityUtil.getScreenHeight((Activity) context);

    computeHorizontalOffset(x, anchorWidth, screenWidth);
    computeVerticalOffset(locationXY[1] + anchorHeight, screenHeight);

    popWindow.showAsDropDown(anchor, xOffset, -yOffset);
  }

  public void setOnDismissListener2(PopupWindow.OnDismissListener onDismissListener) {
    popWindow.setOnDismissListener(onDismissListener);
  }

  public void setCallback(MenuActionCallback callback) {
    this.callback = callback;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Action code 4 is sent after the window is dismissed; a later dismiss sends nothing, because
    // callback is cleared below.
    if (callback != null) {
      callback.onAction(4);
    }

    host = null;
    callback = null;
  }
}
