package com.huawei.sns.ui.common;

import android.view.View;

/**
 * event handler interface for function list items
 */

public interface FunctionEventInterface {
    /**
     * item child view click event
     */
    void onItemEvent(View view, FunctionViewHolder viewHolder);

    /**
     * Called when the whole row is tapped. FunctionViewHolder wires this to the item view once a
     * listener is set.
     */
    void onItemClick(FunctionViewHolder viewHolder);

    /**
     * Called on a long press. FunctionViewHolder reports the press as consumed, so no tap follows
     * it.
     */
    void onItemLongClick(FunctionViewHolder viewHolder);

    /**
     * Tells click handlers what a card stands for. Card beans set it themselves, for example
     * FriendSearchCardBean uses FRIEND_LIST_SEARCH. Handlers compare against these constants, so
     * renaming or removing one touches every card that sets it.
     */
    enum EventType {
        DUMMY_EVENT,
        /** user detail info event. */
        USER_DETAIL_INFO,
        /** recommend friend event. */
        RECOMMEND_FRIEND,
        /** unread message notification event. */
        NOTIFY_UNREAD_MSG,
        /** activate sweep to add friend event. */
        SWEEP_ADD_FRIEND,
        /** to show contact module(address list). */
        CONTACT_PAGE,
        /** no recommend user which can add as friend. */
        NO_RECOMMEND_USER,
        /** no friend. */
        NO_FRIEND,
        /** forward msg to group. */
        FORWARD_GROUP,
        /** forward msg to chat. */
        FORWARD_CHAT,
        /** forward msg to group chat. */
        FORWARD_GROUP_CHAT,
        /** forward msg to org. */
        FORWARD_ORG,
        /** new group invite. */
        GROUP_NEW_INVIDE,
        /** group list item. */
        GROUP_LIST_EVENT,
        /** group session group invite item. */
        GROUP_INVITE_EVENT,
        /** group member item. */
        GROUP_MEMBER_EVENT,
        /** group add member item. */
        GROUP_ADD_MEMBER_EVENT,
        /** show all group member item. */
        GROUP_SHOW_ALL_MEMBER_EVENT,
        /** modify normal group name. */
        NORMAL_GROUP_MODIFY_NAME,
        /** 2D code for normal group. */
        NORMAL_GROUP_TWO_DIMCODE,
        /** save normal group as contact. */
        NORMAL_GROUP_SAVE_CONTACE,
        /** my nickname in currnet group. */
        NORMAL_GROUP_MY_NICKNAME,
        /** show nickname switch for normal group. */
        NORMAL_GROUP_SHOW_NICKNAME,
        /** stick group chat to top of group list. */
        NORMAL_GROUP_STICK_CHAT,
        /** user disturb switch for current group. */
        NORMAL_GROUP_MSG_DISTURB,
        /** find recode content for current group. */
        NORMAL_GROUP_FIND_RECODE,
        /** clear recode content for current group. */
        NORMAL_GROUP_CLEAR_RECODE,
        /** export recode for current group. */
        NORMAL_GROUP_EXPORT_RECODE,
        /** family group head area click item. */
        FAMILY_GROUP_HEAD_AREA,
        /** forward msg to assistant. */
        FORWORD_ASSISTANT,
        /** transfer group. */
        TRANSFER_GROUP,
        /** show all group members. */
        ALL_GROUP_MEMBER,
        /** user complaint. */
        USER_COMPLAIN,
        /** group complaint. */
        GROUP_COMPLAIN,
        /** family complaint. */
        FAMILY_COMPLAIN,
        /** search assistant. */
        SEARCH_ASSISTANT,
        /** new member application. */
        NEW_MEMBER_APPLY_EVENT,
        /** add team member by input account name. */
        ADD_MEMBER_BY_INPUT_ACCOUNT,
        /** add team member by input contact. */
        ADD_MEMBER_BY_INPUT_CONTACT,
        /** add team member by select friends from address list. */
        ADD_MEMBER_BY_SELECT_FRIEND,
        /** add team member from other team. */
        ADD_MEMBER_BY_TEAM_MEMBER,
        /** add team member by sharing link. */
        ADD_MEMBER_BY_SHARE_LINK,
        /** add team member by sharing 2-dimension code. */
        ADD_MEMBER_BY_SHARE_QR,
        /** add team member by sharing link through WeLink. */
        ADD_MEMBER_BY_SHARE_WELINK,
        /** share 2D code. */
        SHARE_QR,
        /** download team 2D code. */
        DOWNLOAD_QR,
        /* test 2d code. */
        TEST_QR,
        /** modify group name. */
        TEAM_MANAGE_GROUP_NAME,
        /** add group member. */
        TEAM_MANAGE_ADD_MEMBER,
        /** delete group member. */
        TEAM_MANAGE_DEL_MEMBER,
        /** transfer team management. */
        TEAM_MANAGE_TRANSFER,
        /** message disturb switch for the team. */
        NO_TEAM_NOTIFY,
        /** normal group query detail info. */
        GROUP_DETAIL_INFO,
        /** show translation message automatically switch for normal group. */
        NORMAL_GROUP_SHOW_TRANSLATION,
        /** click translation message setting item for normal group. */
        NORMAL_GROUP_SHOW_TRANSLATION_SETTING,
        /** no contact matched in search result. */
        NO_MATCH_CONTACT,
        /** search via phone or email for no match result of contacts. */
        SEARCH_VIA_PHONE_EMAIL,
        /** no permission. */
        NO_PERMISSION,
        /** settings for bot chat. */
        CHAT_SETTINGS_BOT,

        /** forwrad msg to bot chat. */
        FORWARD_BOT_CHAT,
        /* friend list search. */
        FRIEND_LIST_SEARCH,
        /* friend select. */
        FRIEND_SELECT,
        /* contact select. */
        CONTACT_SELECT,
        /* 群聊at所有人 */
        AT_ALL,
        /*搜索联系人 */
        SEARCH_FRIENDS,
        /*查看更多联系人*/
        LOOK_MORE_FRIENDS,
        /*查看更多组织*/
        LOOK_MORE_ORGS,
        /*查看更多群*/
        LOOK_MORE_GROUPS,
        /*查看更多群聊天记录*/
        LOOK_MORE_CHATS

    }
}
