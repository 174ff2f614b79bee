/*
 * Navigation card that shows an optional title above a text, plus a boolean flag; its layout
 * values go to the parent constructor.
 */
package com.huawei.sns.model.group;

import com.huawei.sns.ui.common.FunctionEventInterface;

public class GroupTextCard extends NavigationCardItem {
    private String title;

    private String text;

    private boolean flagged;

    /**
     * Sets none of the layout values that the other constructors pass to the parent.
     */
    public GroupTextCard() {
    }

    /**
     * Text-only form: the title stays null, so any code that renders a title must handle null.
     */
    public GroupTextCard(String text, int viewType,
                         int sortIndex,
                         FunctionEventInterface.EventType eventType,
                         boolean showDivider) {
        super(viewType, sortIndex, eventType, showDivider);
        this.text = text;
    }

    public GroupTextCard(String title, String text,
                         int viewType,
                         int sortIndex,
                         FunctionEventInterface.EventType eventType,
                         boolean showDivider) {
        super(viewType, sortIndex, eventType, showDivider);
        this.title = title;
        this.text = text;
    }

    /**
     * Only the text can change later; the title has no setter and stays as constructed.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
