/*
 * Positions the group-application menu at the touch point stored in the owning
 * GroupApplicationActivity's touchRawX and touchRawY fields. showAt combines the anchor's
 * in-window location, the screen size and the PopupWindow's width and height into the inherited
 * xOffset and yOffset. It then passes yOffset negated to showAsDropDown. show and setItems
 * delegate to showMenu and setMenuItems, which return this type for chaining.
 */
package com.huawei.sns.ui.widget;

import android.view.View;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.sns.ui.groupapplication.GroupApplicationActivity;

import java.util.ArrayList;

public class GroupApplicationPopWindow extends BasePopWindow {

  private GroupApplicationActivity activity;

  /**
   * Constructor
   * 
   * @param activityInstance
   *            activityInstance
   * @param onMenuItemClickListener
   *            onMenuItemClickListener
   */
  public GroupApplicationPopWindow(GroupApplicationActivity activityInstance,
      HwPopWindow.OnMenuItemClickListener onMenuItemClickListener) {
    super(activityInstance, onMenuItemClickListener);
    this.activity = activityInstance;
  }

  /***
   * show
   * 
   * @return this pop window
   */
  @Override
  public BasePopWindow show() {
    return showMenu();
  }

  @Override
  public BasePopWindow setItems(ArrayList<PopupMenuItem> items) {
    return setMenuItems(items);
  }


  public GroupApplicationPopWindow showMenu() {
    popWindow.build();
    return this;
  }

  public GroupApplicationPopWindow setMenuItems(ArrayList<PopupMenuItem> items) {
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
    anchor.getLocationInWindow(locationXY);
    int x = locationXY[0];
    int anchorHeight = anchor.getHeight();
    int anchorWidth = anchor.getWidth();

    int screenWidth = DensityUtil.getScreenWidth(activity);
    int screenHeight = DensityUtil.getScreenHeight(activity);
    int popWindowWidth = popWindow.getPopupWindow().getWidth();
    if (anchorWidth > popWindowWidth) {
      xOffset = x + anchorWidth - activity.touchRawX;
    } else {
      xOffset = screenWidth - activity.touchRawX;
    }

    if (xOffset > popWindowWidth) {
      xOffset = activity.touchRawX;
    } else {
      xOffset = activity.touchRawX - popWindowWidth;
    }
    xOffset = xOffset - x;


    // Distance from the touch point to the anchor's bottom; raising the menu by this much puts its
    // top at the touch row.
    int anchorY = locationXY[1] + anchorHeight - activity.touchRawY;

    int bottomMargin = (int) activity.getResources().getDimension(DimenRes.sns_popr_bottom);
    int popWindowHeight = popWindow.getPopupWindow().getHeight() + bottomMargin;

    // When the room below the touch is no more than the menu height plus margin, the menu is
    // raised by that height so its bottom meets the touch row. No keyboard adjustment is made
    // here.
    if ((screenHeight - activity.touchRawY) <= popWindowHeight) {
      anchorY = anchorY + popWindowHeight;
    }
    yOffset = anchorY;
    popWindow.showAsDropDown(anchor, xOffset, -yOffset);
  }
}
