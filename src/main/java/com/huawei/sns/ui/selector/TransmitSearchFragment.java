/*
 * Turns a tapped search result into a ConversationItem and hands it to the hosting
 * TransmitActivity's listFragment through initConversationAndShare. A result becomes a single
 * contact (chat type 1) or a group (chat type 2), depending on its sort index and event type. The
 * fragment opens on tab 1, while selectUserById moves to tab 2 before filtering by ID.
 */
package com.huawei.sns.ui.selector;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.search.SearchFragment;

public class TransmitSearchFragment extends SearchFragment {

    /**
     * Factory only: it returns a new fragment with no arguments set.
     */
    public static TransmitSearchFragment hideResults() {
        return new TransmitSearchFragment();
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        FunctionBaseCardBean cardBean = holder.getCard();
        if (!(cardBean instanceof SNSSearchBean)) {
            HwsnsLogger.error("TransmitSearchFragment", "FriendSearchBean onClick , but data is not instanceof FriendSearchBean");
            return;
        }
        SNSSearchBean searchCard = (SNSSearchBean) cardBean;
        // Sort index 1 or a USER_DETAIL_INFO event takes the else branch as a single contact with
        // avatar fields copied. Otherwise only sort index 2 or a FORWARD_GROUP event gives a group
        // item, and any other card is ignored without logging.
        if (1 != cardBean.getSortIndex() &&
            cardBean.getEventType() != FunctionEventInterface.EventType.USER_DETAIL_INFO) {
            if (2 == searchCard.getSortIndex() ||
                searchCard.getEventType() == FunctionEventInterface.EventType.FORWARD_GROUP) {
                // The cast requires the host activity to be TransmitActivity. Any other host
                // throws ClassCastException.
                TransmitActivity transmitActivity = (TransmitActivity) getActivity();
                ConversationItem item = new ConversationItem();
                item.setName(searchCard.getSearchKeyword());
                item.setUserId(searchCard.getUserId());
                item.setChatType(2);
                transmitActivity.listFragment.initConversationAndShare(item);
            }
        } else {
            TransmitActivity transmitActivity = (TransmitActivity) getActivity();
            ConversationItem item = new ConversationItem();
            item.setName(searchCard.getSearchKeyword());
            item.setUserId(searchCard.getUserId());
            item.setChatType(1);
            item.setOldImageUrl(searchCard.getThumbUrl());
            item.setImageUrl(searchCard.getAvatarUrl());
            // The phone value goes into the image download URL, the same pairing usersToUserInfos
            // uses for UserInfo.
            item.setImageURLDownload(searchCard.getPhone());
            transmitActivity.listFragment.initConversationAndShare(item);
        }
    }

    public void selectUserById(long userId) {
        onTabSelected(2);
        filterById(userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        onTabSelected(1);
        return rootView;
    }
}
