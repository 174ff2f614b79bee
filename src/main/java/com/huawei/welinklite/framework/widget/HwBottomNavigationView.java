package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar of the main screen: one item (icon, title and message badge) per tab, laid
 * out side by side. Checking an item, by a tap or by setItemChecked, tells the listener which item
 * was left and which was entered, or that the checked item was chosen again.
 */
public class HwBottomNavigationView extends LinearLayout {
    /**
     * Receives the changes of the checked item.
     */
    public interface BottomNavListener {
        void onBottomNavItemSelected(MenuItem menuItem, int position);

        void onBottomNavItemUnselected(MenuItem menuItem, int position);

        void onBottomNavItemReselected(MenuItem menuItem, int position);
    }

    private static final int MAX_MESSAGE_NUM = 99;

    private final Menu menu;

    private final List<ItemView> items = new ArrayList<>();

    private BottomNavListener bottomNavListener;

    private int checkedIndex = -1;

    private boolean portLayout = true;

    public HwBottomNavigationView(Context context) {
        this(context, null);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menu = new MenuBuilder(context);
        setOrientation(HORIZONTAL);
    }

    public void setBottomNavListener(BottomNavListener listener) {
        this.bottomNavListener = listener;
    }

    /**
     * Drops every item, so the tabs can be added again from the first one.
     */
    public void initMenu() {
        menu.clear();
        items.clear();
        removeAllViews();
        checkedIndex = -1;
    }

    /**
     * Appends an item. Each item gets its own copy of the icon, so one drawable can serve several
     * items.
     */
    public void addItem(CharSequence title, Drawable icon) {
        int index = items.size();
        MenuItem menuItem = menu.add(Menu.NONE, index, index, title);
        ItemView itemView = new ItemView(getContext(), menuItem);
        itemView.setContent(title, copyOf(icon));
        itemView.setOnClickListener(view -> setItemChecked(items.indexOf(view)));
        items.add(itemView);
        addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        itemView.setPortLayout(portLayout);
    }

    /**
     * Replaces the title and icon of an item; an index outside the items is ignored. With
     * keepState the item keeps its checked look, otherwise it is shown unchecked.
     */
    public void updateItem(CharSequence title, Drawable icon, int index, boolean keepState) {
        if (!isValidIndex(index)) {
            return;
        }
        ItemView itemView = items.get(index);
        itemView.menuItem.setTitle(title);
        itemView.setContent(title, copyOf(icon));
        itemView.setSelected(keepState && index == checkedIndex);
    }

    /**
     * Checks an item as a tap would: the listener hears the reselection of the checked item, or
     * the unselection of the old item and then the selection of the new one.
     */
    public void setItemChecked(int index) {
        if (!isValidIndex(index)) {
            return;
        }
        if (index == checkedIndex) {
            if (bottomNavListener != null) {
                bottomNavListener.onBottomNavItemReselected(items.get(index).menuItem, index);
            }
            return;
        }
        int oldIndex = checkedIndex;
        checkedIndex = index;
        if (isValidIndex(oldIndex)) {
            items.get(oldIndex).setSelected(false);
            if (bottomNavListener != null) {
                bottomNavListener.onBottomNavItemUnselected(items.get(oldIndex).menuItem, oldIndex);
            }
        }
        items.get(index).setSelected(true);
        if (bottomNavListener != null) {
            bottomNavListener.onBottomNavItemSelected(items.get(index).menuItem, index);
        }
    }

    /**
     * Sets only the look of an item (its icon state and title); the checked item stays the same
     * and the listener is not told.
     */
    public void setItemSelected(int index, boolean selected) {
        if (isValidIndex(index)) {
            items.get(index).setSelected(selected);
        }
    }

    /**
     * Shows num on the item's badge; 0 hides it, more than 99 shows "99+" and a negative num (a
     * red point asked for without a count, as CustomTabItem sends it) shows a dot.
     */
    public void setItemMessageNum(int index, int num) {
        if (isValidIndex(index)) {
            items.get(index).setMessageNum(num);
        }
    }

    /**
     * In the portrait layout an item shows its title under the icon, otherwise beside it.
     */
    public void setPortLayout(boolean isPortLayout) {
        this.portLayout = isPortLayout;
        for (ItemView itemView : items) {
            itemView.setPortLayout(isPortLayout);
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < items.size();
    }

    private static Drawable copyOf(Drawable icon) {
        if (icon == null || icon.getConstantState() == null) {
            return icon;
        }
        return icon.getConstantState().newDrawable().mutate();
    }

    private static final class ItemView extends FrameLayout {
        private final MenuItem menuItem;

        private final LinearLayout content;

        private final ImageView iconView;

        private final TextView titleView;

        private final TextView badgeView;

        ItemView(Context context, MenuItem menuItem) {
            super(context);
            this.menuItem = menuItem;
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            titleView.setSingleLine(true);
            content.addView(iconView);
            content.addView(titleView);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            badgeView = new TextView(context);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badgeView.setVisibility(View.GONE);
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }

        void setContent(CharSequence title, Drawable icon) {
            titleView.setText(title);
            iconView.setImageDrawable(icon);
            menuItem.setIcon(icon);
        }

        void setPortLayout(boolean isPortLayout) {
            content.setOrientation(isPortLayout ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }

        void setMessageNum(int num) {
            if (num == 0) {
                badgeView.setVisibility(View.GONE);
                return;
            }
            badgeView.setText(num < 0 ? "\u25CF"
                    : num > MAX_MESSAGE_NUM ? MAX_MESSAGE_NUM + "+" : String.valueOf(num));
            badgeView.setVisibility(View.VISIBLE);
        }
    }
}
