/*
 * Request model for a conversation list query on top of AccountInfoBase, carrying a session id,
 * search content and title, a source type and a list of IQ conversations. Every field is reached
 * through a plain setter and getter, with no validation.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;

import java.util.List;

/**
 * Request model for the conversation list. Search strings default to empty, the source type to
 * "BYSERVICE", and the packet id to a fresh message id.
 */
public class ConversationListRequest extends AccountInfoBase {
    /**
     * Stays null until setSessionId is called; conversations likewise starts as null.
     */
    private String sessionId;
    private String searchContent = "";
    private String sourceType;

    private String searchTitle = "";
    private List<IQMessage.IQ.Conversation> conversations;

    public ConversationListRequest() {
        super();
        // setName is inherited from AccountInfoBase and receives the id generated at construction.
        this.setName(AppContextProvider3.generateMessageId());
        setSourceType("BYSERVICE");
    }

    public void setConversations(List<IQMessage.IQ.Conversation> conversations) {
        this.conversations = conversations;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<IQMessage.IQ.Conversation> getConversations() {
        return conversations;
    }

    /**
     * Replaces the constructor's default; a null passed here is stored as is.
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceType() {
        return sourceType;
    }

}
