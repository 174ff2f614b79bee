/*
 * Builds the ordered card list behind a group details screen from the group, its members and the
 * user's nickname. buildData clears the inherited cards, sets isManager and two digits of the
 * permission string, and then, for groups passing Group.isTypeNoneOrFive, has fillNormalGroupData
 * append the head, member grid, extend, manage, nickname, message, quit and report sections before
 * one notifyDataChanged. The member section must run before the nickname section, because it may
 * replace myNickName. Fields filled during a build serve later calls: groupNameCard backs
 * refreshGroupName, groupMembers backs getMembers, and reportChecker gates both report paths.
 */
package com.huawei.sns.ui.group;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ReportPresenter;
import com.huawei.sns.util.AppUtils;
import com.huawei.appgallery.quicknotekit.SnsIntegerResIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.sort.GroupMemberSort;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupApplyCard;
import com.huawei.sns.model.group.GroupCardList;
import com.huawei.sns.model.group.GroupInfoCard;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupSettingsCard;
import com.huawei.sns.model.group.GroupTextCard;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface.EventType;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NormalGroupProvider extends FunctionDataProvider {
    private static final String TAG = "NormalGroupProvider";

    /**
     * Holds the filtered, sorted members from the last member-section build; it is null until one
     * runs.
     */
    private ArrayList<GroupMember> groupMembers;

    /**
     * Set on every buildData; it decides the settings cell, grid expansion, name editing, quit
     * card, transfer row and nickname switch state.
     */
    private boolean isManager = false;

    /**
     * Starts as the nickname passed to buildData and is shown on the my-nickname row.
     */
    private String myNickName = "";

    /**
     * Assigned only when addGroupManageItem builds a name row; null until then.
     */
    private GroupTextCard groupNameCard;

    private ReportPresenter reportChecker;

    /**
     * Digit at index 6 of the permission bits; 1 for a non-manager replaces the rename event with
     * none.
     */
    private int modifyNameFlag;

    /**
     * Digit at index 11 of the permission bits; nonzero for a manager swaps the quit card for the
     * card with view type 92.
     */
    private int groupManagerQuitFlag;

    public NormalGroupProvider(Context context) {
        super(context);
    }

    /**
     * Prefers getEncryptedInfo and falls back to getBestName when that is empty; a null member
     * gets the no-nickname resource string.
     */
    private String getMemberDisplayName(GroupMember groupMember) {
        String bestName = "";
        if (groupMember != null) {
            bestName = groupMember.getEncryptedInfo();
            if (TextUtils.isEmpty(bestName)) {
                bestName = groupMember.getBestName();
            }
        } else {
            bestName = context.getResources().getString(SnsResource.sns_no_nickname);
        }
        return bestName;
    }

    /**
     * The role argument is stored through setMemberCount; callers pass a 0 or 1 switch state
     * there, such as pinned or muted.
     */
    private GroupInfoCard createGroupCard(Group group, int role, int viewType, int eventType,
                                          EventType eventTypeEnum, boolean eventEnabled) {
        GroupInfoCard groupInfoCard = new GroupInfoCard(viewType, eventType, eventTypeEnum, eventEnabled);
        groupInfoCard.setVisible(true);
        groupInfoCard.setGroup(group);
        groupInfoCard.setMemberCount(role);
        return groupInfoCard;
    }

    private GroupTextCard createSimpleCard(String text, int viewType, int eventType,
                                           EventType eventTypeEnum, boolean eventEnabled) {
        return new GroupTextCard(text, viewType, eventType, eventTypeEnum, eventEnabled);
    }

    private void addTranslationItems(Group group, List<FunctionBaseCardBean> cardBeanList) {
        int verifyType = group.getVerifyType();
        boolean translationVisible = false;
        // Only verify type 1 turns the translation switch on; any other value gives 0.
        if (verifyType == 1) {
            translationVisible = true;
        }
        GroupInfoCard groupTranslationInfo = createGroupCard(group, translationVisible ? 1 : 0, 5, 59,
                EventType.NORMAL_GROUP_SHOW_TRANSLATION, false);
        cardBeanList.add(groupTranslationInfo);
        GroupTextCard translationSetting = createSimpleCard("", 6, 60,
                EventType.NORMAL_GROUP_SHOW_TRANSLATION_SETTING, false);
        cardBeanList.add(translationSetting);
    }

    /**
     * Appends one list card holding the member-count row and a grid of leading members followed by
     * the apply and settings cells, and records the full filtered list in groupMembers.
     */
    private void addMemberManageItem(ArrayList<GroupMember> members, int groupType) {
        List<FunctionBaseCardBean> itemList = new ArrayList<>();
        ArrayList<GroupMember> groupMemberList = new ArrayList<>();
        // 成员级别为28的成员不放入成员列表
        for (GroupMember member : members) {
            if (member.getMemberLevel() != 28) {
                groupMemberList.add(member);
            }
        }
        HwsnsLogger.info(TAG, "addMemberManageItem, member size:" + groupMemberList.size());
        // When CountFormatter gives an empty string, txt stays null and the show-all row has no
        // text; otherwise the member count picks the plural form.
        String countStr = CountFormatter.format(groupMemberList.size());
        String txt = null;
        if (!TextUtils.isEmpty(countStr)) {
            txt = context.getResources().getQuantityString(SnsStringResIds.sns_group_member_counts, groupMemberList
                    .size(), countStr);
        }
        GroupTextCard showAll =
            createSimpleCard(txt, 4, 39, EventType.GROUP_SHOW_ALL_MEMBER_EVENT, false);
        itemList.add(showAll);
        GroupCardList memberList = new GroupCardList();
        memberList.setExpanded2(isManager);
        int groupMemberCardNum = 0;
        boolean decorationCardVisible = true;
        if (Group.isTypeFive(groupType)) {
            // 团队群无群申请列表
            decorationCardVisible = false;
        }

        // The settings cell needs a manager and a group that fails isTypeFive; each visible
        // decoration cell then takes one grid slot.
        boolean decorationSettingVisible = false;
        if (isManager && !Group.isTypeFive(groupType)) {
            decorationSettingVisible = true;
        }
        if (decorationSettingVisible) {
            groupMemberCardNum++;
        }
        if (decorationCardVisible) {
            groupMemberCardNum++;
        }
        int showNum = groupMemberList.size();
        // Lists of two or fewer members keep their incoming order; longer ones are sorted by
        // GroupMemberSort for this group type.
        if (groupMemberList.size() > 2) {
            Collections.sort(groupMemberList, new GroupMemberSort(groupType));
        }
        groupMembers = groupMemberList;
        // One column of the resource value is held back, and a pad always uses 4; realNum then
        // subtracts the decoration cells.
        int total = context.getResources().getInteger(SnsIntegerResIds.sns_normal_group_member_gridview_numcolumns) - 1;
        boolean isPad = AppUtils.isPadDevice(context);
        if (isPad) {
            total = 4;
        }
        int realNum = total - groupMemberCardNum;
        // Because the loop runs while i <= realNum, up to realNum + 1 members are shown. On a pad
        // with both decoration cells, realNum is 4 - 2 = 2, so members 0, 1 and 2 come before the
        // apply and settings cells. A negative realNum shows no members.
        for (int i = 0; i < showNum && i <= realNum; i++) {
            GroupMember cardBean = groupMemberList.get(i);
            cardBean.setAdmin(true);
            memberList.addChildCard(cardBean);
        }
        if (decorationCardVisible) {
            GroupApplyCard applyCard = new GroupApplyCard();
            memberList.addChildCard(applyCard);
        }
        if (decorationSettingVisible) {
            GroupSettingsCard settingsCard = new GroupSettingsCard();
            memberList.addChildCard(settingsCard);
        }
        // The whole filtered list goes into the extra cards, not just the members shown in the
        // grid.
        ArrayList<FunctionBaseCardBean> extra = new ArrayList<>();
        for (GroupMember cardBean : groupMemberList) {
            extra.add(cardBean);
            // toGroupMembers stores the user id in userId, so this finds the current user's
            // entry. That entry replaces the nickname passed to buildData.
            long memberId = AccountManager.getInstance().getUserId();
            if (cardBean.getUserId() == memberId) {
                myNickName = getMemberDisplayName(cardBean);
            }
        }
        memberList.setExtraCards(extra);
        memberList.setShowDivider(true);
        itemList.add(memberList);
        submitCards(itemList);
    }

    /**
     * The call order fixes the section order on screen, and addMemberManageItem must run before
     * addNickNameManageItem because it updates myNickName.
     */
    private void fillNormalGroupData(ArrayList<GroupMember> groupMembers, Group group) {
        HwsnsLogger.info(TAG, "fillNormalGroupData.");
        // Any name flag other than 1 has GroupManager build the group name before the head card is
        // made.
        if (group.getNameFlag() != 1) {
            GroupManager.getInstance().buildGroupName(group, false);
        }
        HwsnsLogger.info(TAG, "build data[GroupHead].");
        addGroupHeadCard(group);
        HwsnsLogger.info(TAG, "build data[MemberManage].");
        addMemberManageItem(groupMembers, group.getStatus());
        addGroupExtendCard(group);
        HwsnsLogger.info(TAG, "build data[GroupManage].");
        addGroupManageItem(group);
        HwsnsLogger.info(TAG, "build data[NickNameManage].");
        addNickNameManageItem(group);
        HwsnsLogger.info(TAG, "build data[NickNameManage].");
        addMessageManageItem(group);
        // The quit card is dropped only for a manager whose quit flag is nonzero; in that case
        // addReportCards adds the card with view type 92, provided reports are visible.
        if (!isManager || groupManagerQuitFlag == 0) {
            HwsnsLogger.info(TAG, "build data[GroupQuit].");
            addGroupQuitCard(group);
        }
        addGroupReportCard(group);
    }

    /**
     * 添加群扩展卡片，群标志位开启时不添加
     *
     * @param group 群信息
     */
    private void addGroupExtendCard(Group group) {
        HwsnsLogger.info(TAG, "addGroupHead and extend fragment.");
        // Groups with the special flag get no extend card, though the head card was already added.
        if (group.isSpecialFlag()) {
            HwsnsLogger.error(TAG, "groupHeadCard can not find fragment");
            return;
        }
        FunctionBaseCardBean Card = group.copy();
        Card.setViewType(65);
        addCard(Card);
    }

    /**
     * 将卡片集合包装为列表卡片并添加
     * @param cards 卡片集合
     */
    private <T extends FunctionBaseCardBean> void submitCards(List<T> cards) {
        // An empty list adds no wrapper, so a section with no items leaves no empty list card.
        if (CollectionUtils.isCollectionEmpty(cards)) {
            return;
        }
        FunctionListBean listBean = new FunctionListBean();
        listBean.addItems(cards);
        addCard(listBean);
    }

    /**
     * add headCard.
     *
     * @param group group data
     */
    private void addGroupHeadCard(Group group) {
        HwsnsLogger.info(TAG, "addGroupHead and extend fragment.");
        FunctionBaseCardBean groupHeadCard = group.copy();
        groupHeadCard.setViewType(53);
        addCard(groupHeadCard);
    }

    private void addChatRecordItems(List<FunctionBaseCardBean> cards) {
        GroupTextCard findRecord = createSimpleCard("", 1, 46,
                EventType.NORMAL_GROUP_FIND_RECODE, false);
        cards.add(findRecord);
        cards.add(createSimpleCard("", 4, 46, EventType.GROUP_COMPLAIN, false));
        //清空聊天记录
        GroupTextCard clearRecord = createSimpleCard("", 2, 47,
                EventType.NORMAL_GROUP_CLEAR_RECODE, true);
        cards.add(clearRecord);
    }

    /**
     * 群资料管理卡片，数据封装
     *
     * @param group 群消息
     */
    private void addGroupManageItem(Group group) {
        List<FunctionBaseCardBean> cardBeanList = new ArrayList<>();
        HwsnsLogger.info(TAG, "addGroupManageItem.");
        // The name row appears only for isTypeNone groups. A non-manager with modifyNameFlag 1
        // gets it unflagged with a null event type instead of the modify-name event.
        if (Group.isTypeNone(group.getStatus())){
            HwsnsLogger.debug(TAG, "only normal group, name=" + group.getGroupName());
            if (!isManager && modifyNameFlag == 1) {
                // 不是管理员且设置修改群名flag
                groupNameCard = createSimpleCard("", 1, 39, null, false);
                groupNameCard.setFlagged(false);
            } else {
                groupNameCard = createSimpleCard("", 1, 39, EventType.NORMAL_GROUP_MODIFY_NAME, false);
                groupNameCard.setFlagged(true);
            }
            groupNameCard.setText(group.getGroupName());
            cardBeanList.add(groupNameCard);
        }
        // 仅限于普通群或团队群
        if (isNeedShowQrCode(group)) {
            HwsnsLogger.info(TAG, "only normal group or team.");
            GroupTextCard qrCode = createSimpleCard(context.getResources().getString(
                    SnsResource.sns_normal_group_qrcode),
                    1, 40, EventType.NORMAL_GROUP_TWO_DIMCODE, true);
            cardBeanList.add(qrCode);
        }
        submitCards(cardBeanList);
    }

    /**
     * 添加退出群卡片
     *
     * @param group 群消息
     */
    private void addGroupQuitCard(Group group) {
        HwsnsLogger.info(TAG, "addGroupQuitCard.");
        FunctionBaseCardBean groupQuit = group.copy();
        groupQuit.setViewType(48);
        addCard(groupQuit);
    }

    /**
     * 通用群，上报举报功能
     *
     * @param group 群消息
     */
    private void addGroupReportCard(Group group) {
        // Without a report checker, or when it is not visible, a build adds no report card.
        if (reportChecker != null && reportChecker.isVisible()) {
            HwsnsLogger.info(TAG, "build data[GroupReport].");
            addReportCards(group);
        } else {
            HwsnsLogger.debug(TAG, "addGroupReportCard: false");
        }
    }

    /**
     * An empty card list counts as already having the report card, so checkAndAddReportCard adds
     * nothing before a build has produced cards.
     */
    private boolean hasReportCard() {
        if (cards.isEmpty()) {
            return true;
        }
        for (FunctionBaseCardBean card : cards) {
            if (card.getViewType() == 91) {
                return true;
            }
        }
        return false;
    }

    private void addReportCards(Group group) {
        // The card with view type 92 appears only for a manager whose quit flag is nonzero, the
        // same case that dropped the quit card; the view type 91 card is always appended after it.
        if (isManager && groupManagerQuitFlag != 0) {
            FunctionBaseCardBean groupReportSet = group.copy();
            groupReportSet.setViewType(92);
            addCard(groupReportSet);
        }
        FunctionBaseCardBean groupReport = group.copy();
        groupReport.setViewType(91);
        addCard(groupReport);
    }

    /**
     * 消息管理，界面卡片数据封装
     *
     * @param group 群消息
     */
    private void addMessageManageItem(Group group) {
        HwsnsLogger.info(TAG, "addMessageManageItem.");
        List<FunctionBaseCardBean> cardBeanList = new ArrayList<>();
        // The pin switch is 0 when the tag is empty or "0" and 1 for any other tag, so "2" gives
        // 1; the mute switch is 1 only when member state is 1.
        GroupInfoCard groupMessageManageOne = createGroupCard(group, TextUtils.isEmpty(group.getTag())
                || group.getTag().equals("0") ? 0 : 1, 3, 44,
                EventType.NORMAL_GROUP_STICK_CHAT, false);
        cardBeanList.add(groupMessageManageOne);
        GroupInfoCard groupMessageManageTwo = createGroupCard(group, group.getMemberState() == 1 ? 1 : 0, 4, 45,
                EventType.NORMAL_GROUP_MSG_DISTURB, false);
        cardBeanList.add(groupMessageManageTwo);
        // Translation rows sit between the mute row and the export row, and the chat-record rows
        // follow export, all in one list card.
        addTranslationItems(group, cardBeanList);
        GroupTextCard groupTextCard = createSimpleCard("", 5, 47, EventType.NORMAL_GROUP_EXPORT_RECODE,
                false);
        cardBeanList.add(groupTextCard);
        HwsnsLogger.info(TAG, "build data[ChatManage].");
        addChatRecordItems(cardBeanList);
        submitCards(cardBeanList);
    }

    private void addNickNameManageItem(Group group) {
        HwsnsLogger.info(TAG, "addNickNameManageItem.");
        List<FunctionBaseCardBean> items = new ArrayList<>();
        // Only status 0 gets the save-contact row, which is switched on when the user role is 1.
        if (group.getStatus() == 0) {
            GroupInfoCard infoCard = new GroupInfoCard();
            infoCard.setGroup(group);
            infoCard.setMemberCount(group.getUserRole() == 1 ? 1 : 0);
            infoCard.setRole(1);
            infoCard.setViewType(41);
            infoCard.setEventType(EventType.NORMAL_GROUP_SAVE_CONTACE);
            items.add(infoCard);
        }
        //变更昵称
        GroupTextCard groupTextCard = createSimpleCard(myNickName, 2, 42, EventType.NORMAL_GROUP_MY_NICKNAME, false);
        groupTextCard.setFlagged(true);
        items.add(groupTextCard);
        // The nickname display switch is on only when the pending count is 1.
        int mode = group.getPendingCount() == 1 ? 1 : 0;
        // This value is passed as eventEnabled. It is true for non-managers and always true for
        // isTypeFive groups, and false only for a manager of any other group.
        boolean showNickNameInvisible = !isManager;
        if (Group.isTypeFive(group.getStatus())) {
            showNickNameInvisible = true;
        }
        GroupInfoCard nickNameInvisible = createGroupCard(group, mode, 2, 43, EventType.NORMAL_GROUP_SHOW_NICKNAME,
                showNickNameInvisible);
        items.add(nickNameInvisible);
        // The transfer row is offered only to a manager of an isTypeNone group.
        if (Group.isTypeNone(group.getStatus()) && isManager) {
            HwsnsLogger.info(TAG, "build data[PermissionManage] for non_team.");
            addPermissionManageItem(items);
        }
        submitCards(items);

    }

    /**
     * 只有普通群有该功能，且必须为群主才能添加
     *
     * @param items items
     */
    private void addPermissionManageItem(List<FunctionBaseCardBean> items) {
        HwsnsLogger.info(TAG, "addPermissionManageItem for manager.");
        GroupTextCard transferGroup = createSimpleCard("", 3, 50, EventType.TRANSFER_GROUP,
                true);
        items.add(transferGroup);
    }

    /**
     * The "menu.qrCode" attribute holds a number; an empty or non-numeric value gives -1, which is
     * neither 0 nor 5.
     */
    private static int parseQrCodeType(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return -1;
        }
        try {
            // The value is trimmed before parsing, so " 5 " yields 5.
            return Integer.parseInt(qrCode.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * create group qrcode or not.
     *
     * @param group data
     * @return true -> create qrcode
     */
    private boolean isNeedShowQrCode(Group group) {
        HwsnsLogger.info(TAG, "enter isNeedShowQrCode");
        // isTypeNone groups always show the QR row, isTypeFive groups show it only when qrCode
        // parses to a value passing isTypeNoneOrFive, and any other status shows none.
        if (Group.isTypeNone(group.getStatus())) {
            HwsnsLogger.info(TAG, "is group");
            return true;
        } else if (Group.isTypeFive(group.getStatus())) {
            HwsnsLogger.info(TAG, "is team");
            return Group.isTypeNoneOrFive(parseQrCodeType(group.getQrCode()));
        } else {
            HwsnsLogger.info(TAG, "other situation");
            return false;
        }
    }

    public void setReportChecker(ReportPresenter reportChecker) {
        this.reportChecker = reportChecker;
    }

    public void refreshGroupName(String groupName) {
        // A null card or an empty name changes nothing; otherwise the existing row is updated in
        // place and observers are notified without rebuilding the list.
        if (groupNameCard != null && !TextUtils.isEmpty(groupName)) {
            HwsnsLogger.debug(TAG, "refreshGroupName:" + groupName);
            groupNameCard.setText(groupName);
            notifyDataChanged();
        }
    }

    /**
     * 正常群，构造界面数据，界面之间传递过来数据组装
     *
     * @param groupMember groupMember data
     * @param group       group data
     * @param nickName    user nickname in group
     */
    public void buildData(ArrayList<GroupMember> groupMember, Group group, String nickName) {
        // A null member list returns before anything is cleared, so the previous cards stay and
        // nothing is notified.
        if (groupMember == null) {
            return;
        }
        cards.clear();
        HwsnsLogger.info(TAG, "build data.");
        // isManager comes from Group.isSelf applied to the group's create time.
        this.isManager = Group.isSelf(group.getCreateTime());
        this.myNickName = nickName;
        String groupFlag = group.getPermissionBits();
        if (!TextUtils.isEmpty(groupFlag)) {
            int flagLength = groupFlag.length();
            // Indices 6 and 11 need at least 12 characters; for example, "000000100001" gives
            // modifyNameFlag 1 and groupManagerQuitFlag 1.
            if(flagLength >= 12) {
                // When the string is empty, shorter than 12, or fails to parse, the flags keep
                // values from an earlier build; if only index 11 fails, modifyNameFlag has already
                // been updated.
                try {
                    modifyNameFlag = Integer.parseInt(String.valueOf(groupFlag.charAt(6)));
                    groupManagerQuitFlag = Integer.parseInt(String.valueOf(groupFlag.charAt(11)));
                    HwsnsLogger.info(TAG, "modifyGroupNameFlag:" + modifyNameFlag + ";groupManagerQuitFlag:"
                        + groupManagerQuitFlag);
                } catch (NumberFormatException nu) {
                    HwsnsLogger.warn(TAG, "groupFlag format error.");
                }
            } else {
                HwsnsLogger.warn(TAG, "flagLength is " + flagLength);
            }
        } else {
            HwsnsLogger.warn(TAG, "groupFlag is empty");
        }

        // Any other status ends with an empty card list, which is still notified below.
        if (Group.isTypeNoneOrFive(group.getStatus())) {
            HwsnsLogger.info(TAG, "build data.");
            fillNormalGroupData(groupMember, group);
        }
        notifyDataChanged();
    }

    /**
     * Needs an isTypeFive group type and Group.isSelf on the id; it does not read isManager.
     */
    public boolean isGroupManager(long groupId, int groupType) {
        return Group.isTypeFive(groupType) && Group.isSelf(groupId);
    }

    /**
     * Returns true only when it appended report cards, which needs a visible checker and no card
     * with view type 91 already present.
     */
    public boolean checkAndAddReportCard(Group group) {
        if (reportChecker != null && reportChecker.isVisible() && !hasReportCard()) {
            HwsnsLogger.info(TAG, "check and build data[GroupReport].");
            addReportCards(group);
            return true;
        } else {
            HwsnsLogger.debug(TAG, "checkGroupReportCard: false");
            return false;
        }
    }

    /**
     * Package-private; returns the list stored by the last member-section build, or null if none
     * ran.
     */
    ArrayList<GroupMember> getMembers() {
        return groupMembers;
    }

}
