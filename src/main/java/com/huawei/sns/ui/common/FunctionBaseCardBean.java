/*
 * Mutable state of one list row, shared by every card type. viewType picks the holder and layout
 * through getItemViewType, and eventType tells listeners which action the row stands for. The
 * other fields carry divider, selection, expansion, background and ordering state for holders to
 * read; the bean draws nothing itself and checks no values.
 */
package com.huawei.sns.ui.common;

public class FunctionBaseCardBean {
    /**
     * Public, and set directly by subclass constructors; the default null means no event has been
     * chosen.
     */
    public FunctionEventInterface.EventType eventType;
    /**
     * -1 marks an unset type; FunctionDataProvider.getItemViewType also returns -1 for positions
     * past the end.
     */
    public int viewType = -1;
    /**
     * FunctionTitledListBean and FunctionLabeledListBean set this on the last child of each batch
     * they add.
     */
    protected boolean showDivider = false;
    protected int leftOffset;
    private BACKGROUND background;
    private String title;
    private boolean selectable;
    private boolean checked;
    /**
     * Defaults to false. FunctionViewHolder attaches its row click listener without checking this
     * flag.
     */
    private boolean clickable = false;
    /**
     * sortIndex and sectionIndex are stored as given; nothing here validates them or sorts by
     * them.
     */
    private int sortIndex;
    private int sectionIndex;
    private boolean expanded;
    /**
     * Marks the last row of its list or section.
     */
    private boolean lastItem;

    public int getViewType() {
        return viewType;
    }

    public BACKGROUND getBackground() {
        return background;
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLeftOffset(int offset) {
        leftOffset = offset;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSortIndex(int index) {
        sortIndex = index;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public void setSectionIndex(int index) {
        this.sectionIndex = index;
    }

    public int getSectionIndex() {
        return this.sectionIndex;
    }

    public String getTitle() {
        return title;
    }

    public FunctionEventInterface.EventType getEventType() {
        return eventType;
    }

    public void setEventType(FunctionEventInterface.EventType eventType) {
        this.eventType = eventType;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setBackground(BACKGROUND background) {
        this.background = background;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public void setViewType(int pViewtype) {
        this.viewType = pViewtype;
    }

    /**
     * Sets the view type that picks the row layout and the event its clicks report.
     */
    public void applyEvent(int pViewtype, FunctionEventInterface.EventType eventType) {
        setViewType(pViewtype);
        setEventType(eventType);
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public enum BACKGROUND {
        TOP, BOTTOM, NONE, ALL
    }
}
