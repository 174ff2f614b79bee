/*
 * Mutable data holder for one popup menu row: its name, red-tip flag, icon drawable or light and
 * dark image URLs, tint color id, id and an optional action. HwPopWindow sizes rows from these
 * fields and calls menuAction after a click, and MenuAdapter binds them to views.
 */
package com.huawei.appgallery.crossuikit.widget.popwindow;

import android.graphics.drawable.Drawable;

import java.util.function.Consumer;

public class PopupMenuItem {
    private Drawable icon;
    /**
     * Color resource id for the icon tint; 0 means no tint.
     */
    private int iconTintColorId;
    private long id;
    /**
     * Used instead of imageUrl only in dark mode.
     */
    private String imageDarkUrl;
    private String imageUrl;
    private boolean isShowRedTip = false;
    /**
     * Receives this item when it runs.
     */
    private Consumer<PopupMenuItem> menuAction;
    private String menuName;

    public PopupMenuItem(String menuName, boolean isShowRedTip) {
        this.menuName = menuName;
        this.isShowRedTip = isShowRedTip;
    }

    /**
     * Creates an item with an empty name and the red tip off.
     */
    public PopupMenuItem() {
        this("", false);
    }

    public int getIconTintColorId() {
        return this.iconTintColorId;
    }

    public void setIconTintColorId(int iconTintColorId) {
        this.iconTintColorId = iconTintColorId;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public boolean isShowRedTip() {
        return this.isShowRedTip;
    }

    public void setShowRedTip(boolean showRedTip) {
        this.isShowRedTip = showRedTip;
    }

    public Consumer<PopupMenuItem> getMenuAction() {
        return this.menuAction;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageDarkUrl() {
        return this.imageDarkUrl;
    }

    public void setImageDarkUrl(String imageDarkUrl) {
        this.imageDarkUrl = imageDarkUrl;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Does nothing when no action was set.
     */
    public void menuAction() {
        if (this.menuAction != null) {
            this.menuAction.accept(this);
        }
    }

    public void setMenuAction(Consumer<PopupMenuItem> menuAction) {
        this.menuAction = menuAction;
    }
}
