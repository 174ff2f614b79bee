// Stand-in for the UI kit's com.huawei.uikit.hwsubtab.widget.HwSubTabWidget (not served): a row of text tabs,
// one selected, telling each tab's listener when it is selected, unselected or reselected.
package com.huawei.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabWidget extends LinearLayout {
    private final List<HwSubTab> subTabs = new ArrayList<>();
    private HwSubTab selected;
    private boolean viewPagerScroll;

    public HwSubTabWidget(Context context) {
        this(context, null);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HwSubTab newSubTab() {
        return newSubTab(null, null, null);
    }

    public HwSubTab newSubTab(CharSequence text) {
        return newSubTab(text, null, null);
    }

    public HwSubTab newSubTab(CharSequence text, HwSubTabListener listener, Object tag) {
        return new HwSubTab(this, text, listener, tag);
    }

    public void addSubTab(HwSubTab subTab, boolean setSelected) {
        addSubTab(subTab, subTabs.size(), setSelected);
    }

    public void addSubTab(HwSubTab subTab, int position, boolean setSelected) {
        subTabs.add(position, subTab);
        for (int i = position; i < subTabs.size(); i++) {
            subTabs.get(i).setPosition(i);
        }
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // Each tab is a finger's height (48 dp).
        view.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        view.setText(subTab.getText());
        view.setOnClickListener(v -> selectSubTab(subTab));
        addView(view, position, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (setSelected) {
            selectSubTab(subTab);
        }
    }

    public void removeAllSubTabs() {
        subTabs.clear();
        selected = null;
        removeAllViews();
    }

    public int getSubTabCount() {
        return subTabs.size();
    }

    public HwSubTab getSubTabAt(int index) {
        return index >= 0 && index < subTabs.size() ? subTabs.get(index) : null;
    }

    public TextView getSubTabViewAt(int index) {
        return (TextView) getChildAt(index);
    }

    public int getSelectedSubTabPostion() {
        return selected == null ? -1 : selected.getPosition();
    }

    public HwSubTab getSelectedSubTab() {
        return selected;
    }

    public void setSubTabSelected(int index) {
        HwSubTab subTab = getSubTabAt(index);
        if (subTab != null) {
            selectSubTab(subTab);
        }
    }

    public void selectSubTab(HwSubTab subTab) {
        HwSubTab previous = selected;
        if (previous == subTab) {
            if (subTab != null && subTab.getSubTabListener() != null) {
                subTab.getSubTabListener().onSubTabReselected(subTab, null);
            }
            return;
        }
        selected = subTab;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(subTab != null && i == subTab.getPosition());
        }
        if (previous != null && previous.getSubTabListener() != null) {
            previous.getSubTabListener().onSubTabUnselected(previous, null);
        }
        if (subTab != null && subTab.getSubTabListener() != null) {
            subTab.getSubTabListener().onSubTabSelected(subTab, null);
        }
    }

    public void setIsViewPagerScroll(boolean viewPagerScroll) {
        this.viewPagerScroll = viewPagerScroll;
    }

    public boolean isViewPagerScroll() {
        return viewPagerScroll;
    }

    /** Follows a pager's swipe: the tab the pager is mostly on shows as selected. */
    public void setSubTabScrollingOffsets(int position, float positionOffset) {
        int shown = positionOffset > 0.5F ? position + 1 : position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == shown);
        }
    }

    void updateSubTabView(HwSubTab subTab) {
        int index = subTabs.indexOf(subTab);
        if (index >= 0 && index < getChildCount()) {
            ((TextView) getChildAt(index)).setText(subTab.getText());
        }
    }
}
