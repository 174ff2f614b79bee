/*
 * Builds a JSON event payload through chained setters. Each setter writes one snake_case key into
 * a single shared JSONObject and returns the same builder, and toJsonString serializes whatever
 * has been set so far. A JSONException is logged and swallowed, so a failed put leaves that key
 * out while the chain carries on. The String setters skip null arguments, and calling a setter
 * twice with the same key replaces the earlier value.
 */
package com.huawei.appgallery.quicknotekit;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {
    /**
     * Owned by one builder and filled by every setter; reusing a builder carries keys from earlier
     * calls into later toJsonString output.
     */
    private JSONObject json = new JSONObject();

    /**
     * 构造链路id
     *
     * @param linkSeq Int
     * @return EventBuilder
     */
    EventBuilder setLinkSeq(int linkSeq) {
        try {
            json.put("link_seq", linkSeq);
        } catch (JSONException json) {
            // The catch logs and falls through to return this, so a caller cannot tell that this
            // key was not written.
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造助手id
     *
     * @param assistId long
     * @return EventBuilder
     */
    EventBuilder setAssistId(long assistId) {
        try {
            json.put("assist_id", assistId);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造来源包名
     *
     * @param fromPkg String
     * @return EventBuilder
     */
    EventBuilder setFromPkg(String fromPkg) {
        // A null package name returns before the put, so the from_pkg key is absent from the
        // output.
        if (fromPkg == null) {
            return this;
        }

        try {
            json.put("from_pkg", fromPkg);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造编码后json串
     *
     * @return String
     */
    String toJsonString() {
        // Serializes the keys set so far: a fresh builder gives "{}", and
        // setLinkSeq(3).setMenuId("m") gives an object holding link_seq 3 and menu_id "m".
        return json.toString();
    }

    /**
     * 构造卡片用户id
     *
     * @param cardUserId long
     * @return EventBuilder
     */
    EventBuilder setCardUserId(long cardUserId) {
        try {
            json.put("card_user_id", cardUserId);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造菜单menuid
     *
     * @param menuId String
     * @return EventBuilder
     */
    EventBuilder setMenuId(String menuId) {
        // A null menu id leaves the menu_id key out entirely.
        if (menuId == null) {
            return this;
        }

        try {
            json.put("menu_id", menuId);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造对话id
     *
     * @param chatUserId long
     * @return EventBuilder
     */
    EventBuilder setChatUserId(long chatUserId) {
        try {
            json.put("chat_user_id", chatUserId);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造菜单名
     *
     * @param menuName String
     * @return EventBuilder
     */
    EventBuilder setMenuName(String menuName) {
        // A null menu name leaves menu_name out; the long-valued setters have no such check and
        // always attempt their put.
        if (menuName == null) {
            return this;
        }

        try {
            json.put("menu_name", menuName);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造点击的好友id
     *
     * @param friendId long
     * @return EventBuilder
     */
    EventBuilder setFriendId(long friendId) {
        try {
            json.put("friend_id", friendId);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造消息id
     *
     * @param msgId String
     * @return EventBuilder
     */
    EventBuilder setMsgId(String msgId) {
        // A null message id leaves msg_id out of the payload.
        if (msgId == null) {
            return this;
        }

        try {
            json.put("msg_id", msgId);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }

    /**
     * 构造用户id
     *
     * @param userId long
     * @return EventBuilder
     */
    EventBuilder setUserId(long userId) {
        try {
            json.put("user_id", userId);
        } catch (JSONException json) {
            HwsnsLogger.warn("EventBuilder", "create json exception");
        }

        return this;
    }
}
