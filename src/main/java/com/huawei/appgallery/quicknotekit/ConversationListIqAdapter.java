/*
 * Converts between a conversation-list query model and the IQ protobuf form in both directions,
 * and turns a received conversation list into SenderInfo items. One constructor wraps an outgoing
 * request, optionally with message ids to exclude, and another rebuilds the model from an incoming
 * IQ. fillBuilder writes the model into an IQ builder as a "get" QUERY. getConversationItems walks
 * the model's conversations in order, parses each embedded message, copies per-conversation
 * counters onto an item and picks which message, if any, the item carries from the parsed
 * message's class.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SenderInfo;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.himp.connect.MessageDispatch;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationListIqAdapter extends IqAdapter<ConversationListRequest>
{
    /**
     * Message ids whose conversation items get a null message in getConversationItems; an empty
     * set excludes nothing.
     */
    private final Set<String> excludedIds = new HashSet<>();

    public ConversationListIqAdapter(ConversationListRequest request)
    {
        this.model = request;
    }

    public ConversationListIqAdapter(ConversationListRequest request, Set<String> excludedIds)
    {
        this.model = request;
        // The ids are copied into this adapter's own set, so later changes to the caller's set do
        // not reach it.
        this.excludedIds.addAll(excludedIds);
    }

    /**
     * Rebuilds the request from a received IQ. The author comes from the sender and the session id
     * comes from implVer.
     */
    public ConversationListIqAdapter(IQMessage.IQ iq)
    {
        ConversationListRequest query = new ConversationListRequest();
        fillCommon(query, iq);
        query.setConversations(iq.getConversations().getConversationList());
        query.setAuthor(iq.getFrom());
        // The session id travels in the IQ's implVer field, the same field fillBuilder writes
        // getSessionId into.
        query.setSessionId(iq.getImplVer());
        this.model = query;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder)
    {
        IQMessage.IQ.Query.Builder queryBuilder = IQMessage.IQ.Query.newBuilder();
        BuilderHelper queryHelper = BuilderHelper.of(queryBuilder);
        // Query fields are filled from model values whose names differ from the wire fields:
        // search title goes to covId, search content to version, session id to implVer and source
        // type to returnType.
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) queryBuilder::setXmlns, "socialim:iq:cov");
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) queryBuilder::setCovId, this.model.getSearchTitle());
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) queryBuilder::setVersion, this.model.getSearchContent());
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) queryBuilder::setImplVer, this.model.getSessionId());
        queryHelper.set((BuilderSetter<IQMessage.IQ.Query.Builder, String>) queryBuilder::setReturnType, this.model.getSourceType());

        BuilderHelper iqHelper = BuilderHelper.of(builder);
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, IQMessage.IQ.Query>) builder::setQuery, queryBuilder.build());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setType, "get");
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setServiceId, this.model.getServiceId());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, String>) builder::setFrom, this.model.getAuthor());
        iqHelper.set((BuilderSetter<IQMessage.IQ.Builder, TypesDef.IQCommondType>) builder::setCommondType,
                TypesDef.IQCommondType.QUERY);
        return (IQMessage.IQ.Builder) iqHelper.build();
    }

    /**
     * Builds the conversation items, decrypting encrypted last messages.
     */
    public List<SenderInfo> getConversationItems(ModuleHandler moduleHandler)
    {
        List<SenderInfo> items = new ArrayList<>();
        List<IQMessage.IQ.Conversation> conversations = this.model.getConversations();
        for (int i = 0; i < conversations.size(); i++)
        {
            IQMessage.IQ.Conversation conversation = conversations.get(i);
            SenderInfo item = new SenderInfo();
            item.setLevel(conversation.getCount());
            item.setName(conversation.getId());
            item.onTagged(conversation.getRemind());
            item.onRetry(conversation.getTop());
            item.setAlias(conversation.getSeq());
            item.onDone(conversation.getTs());
            item.setPath(conversation.getReadSeq());
            item.onSync(conversation.getTerminalReadSeq());
            // parse can return null; a null result still reaches onBind, and only the excluded-id
            // branch below calls onMessage for it.
            SnsMessage message2 = MessageAdapter.parse(conversation.getMessage());
            // A message with no extra of its own inherits the request model's extra; one that
            // already has an extra keeps it.
            if (message2 != null && TextUtils.isEmpty(message2.getExtra()))
            {
                message2.setExtra(this.model.getExtra());
                LogX.infoFormat("ConversationListAdapter",
                        "logicLinkNum empty %s", this.model.getExtra());
            }
            else if (message2 != null)
            {
                LogX.info("ConversationListAdapter",
                        "logicLinkNum not empty ");
            }
            item.onBind(message2);
            if (message2 != null)
            {
                // Messages arriving in a conversation list are marked acknowledged and attributed
                // to the requesting author.
                message2.setAcked(true);
                message2.setUserId(this.model.getAuthor());
            }
            // The exclusion check reads the raw conversation's message id, not the parsed message,
            // so it applies even when parsing returned null; the isEmpty test skips that lookup
            // when no ids were given.
            if (!excludedIds.isEmpty() &&
                excludedIds.contains(conversation.getMessage().getId()))
            {
                item.onMessage((SNSMessageBase)null);
            }
            else if (message2 instanceof MessageContext)
            {
                ChatKeyInfo keyInfo = new ChatKeyInfo(
                    ParseUtil.parseInt(message2.getServiceId()),
                    Type.valueOf(message2.getType2()),
                    JIDUtils.getUsername(message2.getAuthor()));
                MessageContext encryptedMsg = (MessageContext)message2;
                // If decryption returns null the original encrypted message is wrapped instead, so
                // this branch always passes a message built from one or the other.
                SnsMessage decryptedMsg = CipherManager.getInstance()
                    .decryptMessage(encryptedMsg, moduleHandler);
                if (decryptedMsg != null)
                {
                    LogX.debugFormat("ConversationListAdapter",
                            "decrypt conversation msg success :%s", decryptedMsg.getName());
                }
                if (decryptedMsg == null)
                {
                    decryptedMsg = message2;
                }
                SNSMessageBase snsMsg = MessageAdapter.getOuterObj(decryptedMsg);
                item.onMessage(snsMsg);
            }
            else if (message2 instanceof NotificationMessage)
            {
                // Notification messages are not attached to the item; they are dispatched only
                // when the loop index is below the conversation's count, so index 2 with count 5
                // is dispatched but index 5 with count 3 is not.
                if (i < item.getLevel())
                {
                    MessageDispatch.dispatchMsg(message2, moduleHandler);
                }
            }
            else if (message2 instanceof MessageWrapper)
            {
                // Wrapper messages leave the item with no message.
                item.onMessage((SNSMessageBase)null);
            }
            else if (message2 != null)
            {
                SNSMessageBase snsMsg2 = MessageAdapter.getOuterObj(message2);
                item.onMessage(snsMsg2);
            }
            // Each conversation yields exactly one item, in input order, whichever branch ran.
            items.add(item);

        }
        return items;
    }
}
