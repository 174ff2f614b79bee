/*
 * Wraps a SampleBotEntry as a list card with view type 81, which BotViewHolder reads to show the
 * bot's name and avatar.
 */
package com.huawei.sns.ui.chat.bot;

import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

public class BotEntryBean extends FunctionListBean {
    SampleBotEntry botEntry;

    public BotEntryBean() {
        super();
        setViewType(81);
    }

    public SampleBotEntry getBotEntry() {
        return botEntry;
    }

    public void setBotEntry(SampleBotEntry botEntry) {
        this.botEntry = botEntry;
    }
}
