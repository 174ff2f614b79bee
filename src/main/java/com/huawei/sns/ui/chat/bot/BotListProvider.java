package com.huawei.sns.ui.chat.bot;

import android.content.Context;

import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.util.CollectionUtils;

import java.util.List;

public class BotListProvider extends FunctionDataProvider {
    public BotListProvider(Context context) {
        super(context);
    }

    @Override
    public void load() {
        // An empty card list skips notifyDataChanged. reloadBotList notifies in either case.
        if (CollectionUtils.isCollectionEmpty(cards)) {
            return;
        }

        notifyDataChanged();
    }

    /**
     * Reload BOT List
     *
     * @param botEntryBeans a BOT list
     */
    public void reloadBotList(List<BotEntryBean> botEntryBeans) {
        // Clearing first makes a reload replace the list instead of appending to it.
        cards.clear();

        addCards(botEntryBeans);

        notifyDataChanged();
    }
}
