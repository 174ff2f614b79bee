/*
 * Orders bot entries by their sort pinyin with a Chinese-locale Collator, so the order follows
 * locale collation rules rather than raw character codes.
 */
package com.huawei.sns.ui.user.sort;

import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class BotSort implements Comparator<SampleBotEntry>, Serializable {
    private static final long serialVersionUID = 1450143159603302548L;

    @Override
    public int compare(SampleBotEntry lhs, SampleBotEntry rhs) {
        return Collator.getInstance(Locale.CHINESE).compare(lhs.getSortPinYin(), rhs.getSortPinYin());
    }
}
