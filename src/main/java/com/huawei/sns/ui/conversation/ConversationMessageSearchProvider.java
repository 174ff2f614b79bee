/*
 * Searches the messages of one conversation, found from the userId given at construction, and
 * shows the matches under a single header. search builds a SearchResultHolder whose seventh list
 * holds one SNSSearchBean per matching message. applyData passes it to showResults, which sets
 * card backgrounds, adds the cards and posts a result or no-result state to the handler set by
 * setHandler. Without a handler the cards still appear but no state is posted.
 */
package com.huawei.sns.ui.conversation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.SearchResultHolder;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.face.FaceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ConversationMessageSearchProvider extends FunctionDataProvider {
    /**
     * Key used to look up the conversation through ConversationManager.
     */
    private long userId;
    private Handler handler = null;
    private Context context;
    private boolean noResult;

    public ConversationMessageSearchProvider(Context context, long userId) {
        super(context);
        this.context = context;
        this.userId = userId;
    }

    // The message code is the hash of the state name.
    private void sendSearchState(boolean empty) {
        // A receiver must compare msg.what against the hashCode of the same state string.
        Handler handler = this.handler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage();
            String state = "search_result_list";
            if (empty) {
                state = "search_no_result";
            }
            obtainMessage.what = state.hashCode();
            this.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Returns null when the conversation or its messages are missing, and an empty list when
     * messages exist but none pass the text check below.
     */
    private List<SNSSearchBean> searchConversationMessages(String str) {
        ConversationItem conversationByUserId = ConversationManager.getInstance().getConversationByUserId(this.userId);
        if (conversationByUserId == null) {
            return null;
        }
        ArrayList<MessageItem> byTargetFlag = ChatManager.getInstance().getMessagesByTargetFlag(str, conversationByUserId.getUserId(), false);
        if (byTargetFlag == null || byTargetFlag.size() <= 0) {
            return null;
        }
        List<SNSSearchBean> arrayList = new ArrayList<>();
        Iterator<MessageItem> it = byTargetFlag.iterator();
        while (it.hasNext()) {
            MessageItem messageItem = it.next();
            SNSSearchBean sNSSearchBean = new SNSSearchBean();
            sNSSearchBean.setViewType(24);
            // Chat type 1 opens user details; any other type forwards to the group looked up by
            // the same id.
            if (1 == conversationByUserId.getChatType()) {
                sNSSearchBean.setEventType(FunctionEventInterface.EventType.USER_DETAIL_INFO);
            } else {
                sNSSearchBean.setEventType(FunctionEventInterface.EventType.FORWARD_GROUP);
                sNSSearchBean.setGroup(GroupManager.getInstance().getGroupById(conversationByUserId.getUserId()));
            }
            sNSSearchBean.setFromChatRecord(true);
            sNSSearchBean.setTitle(str);
            sNSSearchBean.setSortIndex(conversationByUserId.getChatType());
            sNSSearchBean.setUserId(conversationByUserId.getUserId());
            sNSSearchBean.setAvatarUrl(conversationByUserId.getImageUrl());
            sNSSearchBean.setThumbUrl(conversationByUserId.getOldImageUrl());
            sNSSearchBean.setPhone(conversationByUserId.getImageURLDownload());
            // The row's title is the chat's name and its second line the message, as on the search page.
            sNSSearchBean.setSearchKeyword(conversationByUserId.getName());
            sNSSearchBean.setDisplayName(messageItem.getText());
            sNSSearchBean.setMessageType(messageItem.getMessageType());
            sNSSearchBean.setNameType(conversationByUserId.getUserType());
            // Each bean is built first and kept only if the lowercased, FaceManager-translated
            // message text contains the lowercased query, both in the default locale.
            if (FaceManager.getInstance().translateText(messageItem.getText().toLowerCase(Locale.getDefault())).contains(str.toLowerCase(Locale.getDefault()))) {
                arrayList.add(sNSSearchBean);
            }
        }
        return arrayList;
    }

    public Object search(String str) {
        SearchResultHolder searchResultHolder = new SearchResultHolder();
        // When this check fails the seventh list stays unset, and showResults reports no result.
        if (new CachePreferences().isOfflineInfoEmpty()) {
            searchResultHolder.setSeventhBeans(searchConversationMessages(str));
        }
        return searchResultHolder;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void showResults(SearchResultHolder searchResultHolder) {
        // Each call replaces the earlier cards rather than appending.
        this.cards.clear();
        this.noResult = true;
        List<SNSSearchBean> seventhBeans = searchResultHolder.getSeventhBeans();
        if (seventhBeans != null && seventhBeans.size() > 0) {
            this.noResult = false;
            User user = new User();
            user.setEmail(this.context.getResources().getString(SnsResource.sns_search_conversation_related));
            user.setViewType(21);
            // The only header on this page, so it is always flagged.
            user.setVipFlag(1);
            addCard(user);
            for (SNSSearchBean sNSSearchBean : seventhBeans) {
                sNSSearchBean.setViewType(24);
            }
            // One row gets ALL; three rows get TOP, NONE and BOTTOM, the middle one filled in by
            // the loop below.
            seventhBeans.get(seventhBeans.size() - 1).setLastItem(true);
            if (seventhBeans.size() == 1) {
                seventhBeans.get(0).setBackground(FunctionBaseCardBean.BACKGROUND.ALL);
            } else if (seventhBeans.size() > 1) {
                seventhBeans.get(0).setBackground(FunctionBaseCardBean.BACKGROUND.TOP);
                seventhBeans.get(seventhBeans.size() - 1).setBackground(FunctionBaseCardBean.BACKGROUND.BOTTOM);
            }
            for (SNSSearchBean sNSSearchBean2 : seventhBeans) {
                if (sNSSearchBean2.getBackground() == null) {
                    sNSSearchBean2.setBackground(FunctionBaseCardBean.BACKGROUND.NONE);
                }
            }
            addCards(seventhBeans);
        }
        // Sent on every call, with true when nothing was found.
        sendSearchState(this.noResult);
    }

    public void applyData(Object obj) {
        if (this.listener != null && obj != null) {
            showResults((SearchResultHolder) obj);
            notifyDataChanged();
        }
    }
}
