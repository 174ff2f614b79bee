// Stand-in for the UI kit's com.huawei.uikit.hwsubtab.widget.HwSubTab (not served): one tab of a HwSubTabWidget.
package com.huawei.uikit.hwsubtab.widget;

public class HwSubTab {
    private final HwSubTabWidget widget;
    private CharSequence text;
    private HwSubTabListener listener;
    private Object tag;
    private int position = -1;

    public HwSubTab(HwSubTabWidget widget, CharSequence text, HwSubTabListener listener, Object tag) {
        this.widget = widget;
        this.text = text;
        this.listener = listener;
        this.tag = tag;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        widget.updateSubTabView(this);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HwSubTabListener getSubTabListener() {
        return listener;
    }

    public void setSubTabListener(HwSubTabListener listener) {
        this.listener = listener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void select() {
        widget.selectSubTab(this);
    }
}
