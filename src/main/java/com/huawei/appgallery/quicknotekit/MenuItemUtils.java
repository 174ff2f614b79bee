package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * MenuItem 工具，用来构建menu。
 * <p>
 */
public final class MenuItemUtils {

    /**
     * Has no effect.
     */
    public static void initialize() {}

    /**
     * 设置菜单图标。
     * @param ctx
     * @param menu
     * @param id 菜单资源id。
     * @param resId 图标资源id。
     */
    public static void setMenuItemIcon(Context ctx, Menu menu, int id, int resId) {
        // menu and a missing item are checked here. A null ctx is checked in applyItemIcon.
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(id);
        if (menuItem == null) {
            return;
        }
        applyItemIcon(ctx, menuItem, resId);
    }

    /**
     * 设置菜单选择状态。
     * @param context 环境上下文。
     * @param menu menu。
     * @param id 菜单资源id。
     * @param res 文本资源id。
     * @param isSelected 是否已经选择。
     */
    public static void setMenuItemSelectState(Context context, Menu menu, int id, int res,
                                              boolean isSelected) {
        if (menu == null || context == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(id);
        if (menuItem == null) {
            return;
        }
        applySelectAllIcon(menuItem, res, isSelected, context);
    }

    /**
     * 给菜单设置图标。
     * @param ctx 环境上下文。
     * @param menuItem menuItem
     * @param resId 图标资源id。
     */
    public static void applyItemIcon(Context ctx, MenuItem menuItem, int resId) {
        if (menuItem == null) {
            return;
        }

        if (ctx == null) {
            return;
        }

        // The drawable is loaded before the action view is checked. The action view is cast to
        // TextView, so any other view type throws ClassCastException.
        Drawable drawable = ctx.getResources().getDrawable(resId);
        TextView textView = (TextView) menuItem.getActionView();
        if (textView == null) {
            return;
        }
        // Text is limited to two lines ending in an ellipsis, with a width of one sixth of the
        // screen. For example, 1080 px wide gives 180 px.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        textView.setMaxWidth(metrics.widthPixels / 6);
        // The icon is drawn above the text as the top compound drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Padding is set to zero only when MagicUi is supported. Otherwise the existing padding is
        // kept.
        if (DeviceUtils.isMagicUiSupported()) {
            textView.setCompoundDrawablePadding(0);
        }
    }

    /**
     * 启用一组菜单项。
     * @param menu menu。
     * @param id 组资源id。
     * @param isEnabled 是否启用该菜单项。
     */
    public static void setGroupEnabledState(Menu menu, int id, boolean isEnabled) {
        if (menu == null) {
            return;
        }
        menu.setGroupEnabled(id, isEnabled);
    }

    /**
     * 根据选择状态给菜单设置全选或取消全选的图标，并设置文字。
     * @param menuItem menuItem
     * @param resId 文本资源id.
     * @param isSelected 是否已经选择.
     * @param context 环境上下文.
     */
    private static void applySelectAllIcon(MenuItem menuItem, int resId, boolean isSelected,
                                           Context context) {
        // Selected state shows the deselect-all icon and unselected state shows select-all. resId
        // only sets the text.
        int resIcon = ResourceIds31.ic_public_select_all;
        if (isSelected) {
            resIcon = ResourceIds31.ic_public_deselect_all;
        }
        applyItemIcon(context, menuItem, resIcon);
        applyItemText(context, menuItem, resId);
    }

    public static void bindClickListener(View.OnClickListener nativeSubmitClickListener,
                                         Activity activity) {
    }

    /**
     * 设置菜单的文字。
     * @param ctx 环境上下文。
     * @param menu menu。
     * @param id 菜单资源id。
     * @param resId 文本资源id。
     */
    public static void setMenuItemText(Context ctx, Menu menu, int id, int resId) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(id);
        if (menuItem == null) {
            return;
        }
        applyItemText(ctx, menuItem, resId);
    }

    /**
     * 给菜单设置文字。
     * @param ctx 环境上下文。
     * @param menuItem menuItem
     * @param resId 文本资源id。
     */
    public static void applyItemText(Context ctx, MenuItem menuItem, int resId) {
        if (ctx == null) {
            return;
        }
        if (menuItem == null) {
            return;
        }
        String text = ctx.getResources().getString(resId);
        TextView textView = (TextView) menuItem.getActionView();
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * 设置菜单启用状态。
     * @param menu menu。
     * @param id 菜单资源id。
     * @param isEnabled 是否启用该菜单项。
     */
    public static void setMenuItemEnabled(Menu menu, int id, boolean isEnabled) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(id);
        if (menuItem == null) {
            return;
        }
        // Only the action view is enabled or disabled; the MenuItem's own enabled state is left
        // unchanged.
        View view = menuItem.getActionView();
        if (view == null) {
            return;
        }
        view.setEnabled(isEnabled);
    }

    /**
     * 设置一组菜单的可见性。
     * @param menu menu。
     * @param id 组资源id。
     * @param isVisible 是否设置可见。
     */
    public static void setGroupVisibility(Menu menu, int id, boolean isVisible) {
        if (menu == null) {
            return;
        }
        menu.setGroupVisible(id, isVisible);
    }

    /**
     * 设置菜单可见性。
     * @param menu menu。
     * @param id 资源id。
     * @param isVisible 是否设置可见。
     */
    public static void setMenuItemVisible(Menu menu, int id, boolean isVisible) {
        if (menu == null) {
            return;
        }
        MenuItem menuItem = menu.findItem(id);
        if (menuItem == null) {
            return;
        }
        // Visibility also drives the action view's enabled state. Showing an item re-enables it
        // even if setMenuItemEnabled disabled it earlier.
        menuItem.setVisible(isVisible);
        View view = menuItem.getActionView();
        if (view == null) {
            return;
        }
        view.setEnabled(isVisible);
    }
}
