/*
 * JSON bean for one bot: id, name, avatar url, flag string and type, plus a sort key.
 * getSortPinYin builds the key on first use with ServerKitProvider.format, using the bot id when
 * the name is empty, and caches it in sortPinYin.
 */
package com.huawei.sns.welink.bot.api;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ServerKitProvider;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

public class SampleBotEntry extends JsonBean {

    public static final int TOP_FLAG_ON = 0x31;

    public static final int FLAG_VALID_LENGTH = 2;

    public String botId_;

    public String name_;

    public String avatarUrl_;

    public String setFlags_;

    public int type_;

    /**
     * Also stores the result, so calling this directly refreshes the cached key.
     */
    public String buildSortPinYin() {
        String name = name_;
        if (TextUtils.isEmpty(name_)) {
            name = botId_;
        }

        String pinyin = ServerKitProvider.getInstance().format(name);
        setSortPinYin(pinyin);
        return pinyin;
    }

    public String getAvatarUrl() {
        return avatarUrl_;
    }

    public String getBotId() {
        return botId_;
    }

    public String getName() {
        return name_;
    }

    public String getSetFlags() {
        return setFlags_;
    }

    public String getSortPinYin() {
        // Only an empty cached key triggers a rebuild, so a name change after the first call shows
        // up only once sortPinYin is cleared or set again.
        if (TextUtils.isEmpty(sortPinYin)) {
            sortPinYin = buildSortPinYin();
        }
        return sortPinYin;
    }

    public int getType() {
        return type_;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl_ = avatarUrl;
    }

    public void setBotId(String botId) {
        this.botId_ = botId;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public void setSetFlags(String setFlags) {
        this.setFlags_ = setFlags;
    }

    public void setSortPinYin(String sortPinYin) {
        this.sortPinYin = sortPinYin;
    }

    public void setType(int type) {
        this.type_ = type;
    }

    public String sortPinYin;
}
