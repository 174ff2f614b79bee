/*
 * Card bean for a chat-settings bot entry that carries a bot id and a bot name for the view to
 * read, with view type 64 and the CHAT_SETTINGS_BOT event.
 */
package com.huawei.sns.model.group;

import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;

public class ChatBotCard extends FunctionBaseCardBean {
    private String botId;
    private String botName;

    public ChatBotCard() {
        // Both the view type and the event type are fixed here, so every instance is routed the
        // same way.
        setViewType(64);
        setEventType(FunctionEventInterface.EventType.CHAT_SETTINGS_BOT);
    }

    public void setBotExtra(String extraTagValue) {
    }

    public void setBotNameValue(String BotName) {
        this.botName = BotName;
    }

    public String getBotName() {
        return botName;
    }

    public String getBotId() {
        return botId;
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }
}
