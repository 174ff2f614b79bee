package com.huawei.sns.ui.widget;

/**
 * Host of a list whose rows open a pop-up menu on long press (ChatListPopWindow): it tells where
 * the last touch fell on the screen and whether the soft keyboard is up, so the menu can be placed
 * above or below the touched row.
 */
public interface ItemActionListener {
    int getTouchRawX();

    int getTouchRawY();

    boolean isKeyboardShown();
}
