/*
 * Bot entry extended with two int flags, isFriend and isCanChatBot, set through the constructor or
 * setters; it inherits the bot fields and sort key from SampleBotEntry.
 */
package com.huawei.sns.welink.bot.api;

public class AddFriendBotEntry extends SampleBotEntry {

    public int isFriend;

    public int isCanChatBot;

    public AddFriendBotEntry(int isFriend, int isCanChatBot) {
        this.isFriend = isFriend;
        this.isCanChatBot = isCanChatBot;
    }

    public int getIsCanChatBot() {
        return isCanChatBot;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsCanChatBot(int isCanChatBot) {
        this.isCanChatBot = isCanChatBot;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
