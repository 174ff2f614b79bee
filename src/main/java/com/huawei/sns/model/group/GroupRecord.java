/*
 * Plain record for one selectable group entry, holding an id, code, name, icon, tag and selection
 * flag, with no logic beyond getters and setters.
 */
package com.huawei.sns.model.group;

public class GroupRecord {
    /**
     * -1 marks an id not yet assigned; a new record starts unselected, with all of its strings
     * null.
     */
    private long id = -1;
    private String code;
    private String name;
    private String icon;
    private String tag;

    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }
}
