/*
 * Searches the text of chat messages across all stored conversations and turns each conversation
 * that has matches into one SNSSearchBean. For every conversation from ConversationManager,
 * ChatManager returns that conversation's matching messages. A conversation with at least one
 * match yields a bean carrying its identity, images and match count, plus an event type chosen by
 * chat type. Results keep the order of the conversation list.
 */
package com.huawei.sns.ui.search;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.widget.CountFormatter;

import java.util.ArrayList;
import java.util.List;

public class ConversationSearch {
    private Context context;

    public ConversationSearch(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty list for a null or empty keyword. The createNewConversation flag is only
     * passed on to ChatManager.
     */
    public List<SNSSearchBean> search(String keyword, boolean createNewConversation) {
        List<SNSSearchBean> resultList = new ArrayList<SNSSearchBean>();
        if (TextUtils.isEmpty(keyword)) {
            return resultList;
        }

        ArrayList<ConversationItem> conversationList = ConversationManager.getInstance().getAllConversations();
        int conversationSize = conversationList.size();
        ConversationItem conversationItem;
        for (int i = 0; i < conversationSize; i++) {
            conversationItem = conversationList.get(i);
            // Null entries and conversations whose user type is 1 are skipped without querying
            // messages.
            if ((conversationItem == null) || (conversationItem.getUserType() == 1)) {
                continue;
            }
            ArrayList<MessageItem> messageList = ChatManager.getInstance().getMessagesByTargetFlag(keyword,
                    conversationItem.getUserId(), createNewConversation);
            // A null message list skips the conversation, just as zero matches do.
            if (messageList == null) {
                continue;
            }
            int itemCount = messageList.size();
            // The formatted count is used only by the plural text below; with zero matches no bean
            // is built.
            String chatNumStr = CountFormatter.format(itemCount);
            if (itemCount > 0) {
                SNSSearchBean searchBean = new SNSSearchBean();
                searchBean.setViewType(24);
                searchBean.setRankLevel(4);
                // Chat type 1 leads to the user-detail event. Any other chat type is treated as a
                // group, whose group is looked up by the conversation's user id.
                if (1 == conversationItem.getChatType()) {
                    searchBean.setEventType(FunctionEventInterface.EventType.USER_DETAIL_INFO);
                } else {
                    searchBean.setEventType(FunctionEventInterface.EventType.FORWARD_GROUP);
                    searchBean.setGroup(GroupManager.getInstance().getGroupById(conversationItem.getUserId()));
                }

                // The title holds the searched keyword, while searchKeyword holds the conversation
                // name. The match count goes into type and the chat type into sortIndex.
                searchBean.setTitle(keyword);
                searchBean.setVisible(true);
                searchBean.setSortIndex(conversationItem.getChatType());
                searchBean.setUserId(conversationItem.getUserId());
                searchBean.setAvatarUrl(conversationItem.getImageUrl());
                searchBean.setThumbUrl(conversationItem.getOldImageUrl());
                searchBean.setPhone(conversationItem.getImageURLDownload());
                searchBean.setNameType(conversationItem.getUserType());
                searchBean.setSearchKeyword(conversationItem.getName());
                searchBean.setType(itemCount);
                // With one match, the text comes from that message (visible stays true, as set
                // above). Otherwise a plural count string is shown: for 5 matches, the string
                // built for quantity 5 with "5" formatted in.
                if (itemCount == 1) {
                    searchBean.setDisplayName(messageList.get(0).getText());
                } else {
                    searchBean.setDisplayName(context.getResources()
                            .getQuantityString(SnsStringResIds.sns_search_conversation_count_result, itemCount,
                                    chatNumStr));
                }
                resultList.add(searchBean);
            }
        }
        return resultList;
    }

}
