package com.huawei.sns.ui.user.detail;

/**
 * Types of detail view
 *
 */

public enum DetailViewType {
    /**
     * It shows the UI of myself.
     */
    SLEF,

    /**
     * The UI shows a friend's detail.
     */
    FRIEND,

    /**
     * The UI shows the detail of a user whose request may be accepted.
     */
    ACCEPT,

    /**
     * The UI shows join a group.
     */
    JOIN,

    /**
     * The UI shows invite group members.
     */
    INVITE_MEMBER,

    /**
     * The UI shows a group member who is not a friend.
     */
    GROUP_MEMBER_NOTFRIEND,
    /**
     * The ui shows user who is from same org
     */
    SAME_ORGANIZATION_MEMBER,
}
