/*
 * Card bean for one group in a list, holding its id, the viewer's role, the member count,
 * visibility, pinned state and, when set, the full Group object.
 */
package com.huawei.sns.model.group;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;

public class GroupInfoCard extends FunctionBaseCardBean {
    private long groupId;

    private int role;

    private int memberCount;

    /**
     * New cards start visible and unpinned.
     */
    private boolean visible = true;

    private boolean pinned = false;

    private Group group;

    public GroupInfoCard() {
        super();
    }

    /**
     * Writes the inherited view type, event type and divider fields directly; all other fields
     * keep their defaults, so groupId and memberCount stay 0 until set.
     */
    public GroupInfoCard(int role, int viewType, FunctionEventInterface.EventType eventType,
                         boolean showDivider) {
        this.role = role;
        this.viewType = viewType;
        this.eventType = eventType;
        this.showDivider = showDivider;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public int getRole() {
        return role;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPinned() {
        return pinned;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
