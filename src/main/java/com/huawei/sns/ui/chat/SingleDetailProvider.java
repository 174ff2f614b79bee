/*
 * Builds the setting cards for the detail page of a one-to-one chat from a User. buildCards clears
 * the provider's cards and adds the member card as its own FunctionListBean. It then fills a fresh
 * cardList with switch and navigation items in display order and adds that list as a second
 * FunctionListBean. Each switch state travels in the memberCount field as 0 or 1. A user whose
 * name type is 28 gets a bot card and no translation entries.
 */
package com.huawei.sns.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.model.group.ChatBotCard;
import com.huawei.sns.model.group.GroupApplyCard;
import com.huawei.sns.model.group.GroupCardList;
import com.huawei.sns.model.group.GroupInfoCard;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.NavigationCardItem;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionListBean;

import java.util.ArrayList;
import java.util.List;

public class SingleDetailProvider extends FunctionDataProvider {
    /**
     * The add* helpers append to this list without a null check, so buildCards must create it
     * before calling them.
     */
    private List<FunctionBaseCardBean> cardList = null;

    public SingleDetailProvider(Context context) {
        super(context);
    }

    private void addMsgDisturbCard(User user) {
        GroupInfoCard infoCard = new GroupInfoCard();
        infoCard.setPinned(true);
        infoCard.setGroupId(user.getUserId());
        int i = 1;
        // The switch is on (1) only when getIdNumber is non-empty and getSecondCharFlag is 1. For
        // example, an empty id number gives 0 whatever the flag is.
        if (TextUtils.isEmpty(user.getIdNumber()) || user.getSecondCharFlag() != 1) {
            i = 0;
        }
        if (i != 0) {
            infoCard.setMemberCount(1);
        } else {
            infoCard.setMemberCount(0);
        }
        infoCard.setRole(4);
        infoCard.setViewType(45);
        infoCard.setEventType(FunctionEventInterface.EventType.NORMAL_GROUP_MSG_DISTURB);
        this.cardList.add(infoCard);
    }

    private void addMemberCard(User user) {
        ChatBotCard botCard = new ChatBotCard();
        GroupCardList groupCards = new GroupCardList();
        // For name type 28, a bot card is filled from the nickname, extra and avatar URL. Any
        // other user is recast as a GroupMember whose fields carry user values, such as the thumb
        // URL in email, the avatar URL in account and the phone in company. A GroupApplyCard
        // follows it.
        if (user.getNameType() == 28) {
            botCard.setBotNameValue(user.getNickName());
            botCard.setBotExtra(user.getExtra());
            botCard.setBotId(user.getAvatarUrl());
        } else {
            GroupMember self = new GroupMember();
            self.setUserId(user.getUserId());
            self.setGroupId(0);
            self.setEmail(user.getThumbUrl());
            self.setAccount(user.getAvatarUrl());
            self.setCompany(user.getPhone());
            self.setGroupNickname(user.getRemarkName());
            // The alias falls back to the masked account when the nickname is empty.
            self.setAlias(TextUtils.isEmpty(user.getNickName()) ? StringUtil2.maskAccount(user.getAccount()) : user.getNickName());
            self.setNickname(user.getEmail());
            self.setGender(3);
            groupCards.addChildCard(self);
            FunctionBaseCardBean groupApplyCard = new GroupApplyCard();
            groupApplyCard.setSortIndex(1);
            groupCards.addChildCard(groupApplyCard);
        }
        List<FunctionBaseCardBean> cards = new ArrayList<>();
        if (user.getNameType() == 28) {
            cards.add(botCard);
        } else {
            groupCards.setLastItem(true);
            cards.add(groupCards);
        }
        FunctionListBean functionListBean = new FunctionListBean();
        functionListBean.addItems(cards);
        addCard(functionListBean);
    }

    private void addStickTopCard(User user) {
        GroupInfoCard infoCard = new GroupInfoCard();
        infoCard.setPinned(true);
        infoCard.setGroupId(user.getUserId());
        // The state is 0 when getExtraInfo is empty or exactly "0", and 1 otherwise. For example,
        // "2" gives 1.
        if (TextUtils.isEmpty(user.getExtraInfo()) || user.getExtraInfo().equals("0")) {
            infoCard.setMemberCount(0);
        } else {
            infoCard.setMemberCount(1);
        }
        infoCard.setRole(3);
        infoCard.setViewType(44);
        infoCard.setEventType(FunctionEventInterface.EventType.NORMAL_GROUP_STICK_CHAT);
        this.cardList.add(infoCard);
    }

    private void addTranslationCard(User user) {
        GroupInfoCard infoCard = new GroupInfoCard();
        infoCard.setPinned(true);
        infoCard.setGroupId(user.getUserId());
        // The translation switch is on only when getPageType is 1.
        if (!(user.getPageType() == 1)) {
            infoCard.setMemberCount(0);
        } else {
            infoCard.setMemberCount(1);
        }
        infoCard.setRole(5);
        infoCard.setViewType(59);
        infoCard.setEventType(FunctionEventInterface.EventType.NORMAL_GROUP_SHOW_TRANSLATION);
        this.cardList.add(infoCard);
    }

    public void buildCards(User user) {
        // Clearing cards and making a new cardList lets repeated calls rebuild the page rather
        // than append to it.
        this.cards.clear();
        this.cardList = new ArrayList<>();
        // Add order is display order: member card, stick-top, message-disturb, translation,
        // export, search, complain, then clear, which is marked as the last item.
        addMemberCard(user);
        addStickTopCard(user);
        addMsgDisturbCard(user);
        NavigationCardItem showTransItem = new NavigationCardItem();
        // For name type 28, the translation switch and its settings entry are both left out.
        if (user.getNameType() != 28) {
            addTranslationCard(user);
            showTransItem.setRole(6);
            showTransItem.setViewType(60);
            showTransItem.setEventType(FunctionEventInterface.EventType.NORMAL_GROUP_SHOW_TRANSLATION_SETTING);
            this.cardList.add(showTransItem);
        }
        NavigationCardItem exportMessage = new NavigationCardItem();
        exportMessage.setRole(5);
        exportMessage.setViewType(47);
        exportMessage.setEventType(FunctionEventInterface.EventType.NORMAL_GROUP_EXPORT_RECODE);
        this.cardList.add(exportMessage);
        NavigationCardItem searchMessage = new NavigationCardItem();
        searchMessage.setRole(1);
        searchMessage.setViewType(46);
        searchMessage.setEventType(FunctionEventInterface.EventType.NORMAL_GROUP_FIND_RECODE);
        this.cardList.add(searchMessage);
        this.cardList.add(new NavigationCardItem(4, 46, FunctionEventInterface.EventType.USER_COMPLAIN, false));
        NavigationCardItem delMessage = new NavigationCardItem();
        delMessage.setRole(2);
        delMessage.setViewType(47);
        delMessage.setEventType(FunctionEventInterface.EventType.NORMAL_GROUP_CLEAR_RECODE);
        delMessage.setLastItem(true);
        this.cardList.add(delMessage);
        // This list is added after the one addMemberCard added, so it follows the member card.
        FunctionListBean listBean = new FunctionListBean();
        listBean.addItems(this.cardList);
        addCard(listBean);
    }
}
