/*
 * Converts bot detail beans to and from JSON strings one element at a time, keeping their order.
 * An element whose conversion throws is logged under "BotUtil" and skipped, so the output can be
 * shorter than the input.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BotJsonUtils {
    /**
     * A null list throws NullPointerException from the for-each. Each string is parsed into a
     * JSONObject and handed to the bean's own fromJson; its reflection exceptions are caught here
     * along with JSON errors.
     */
    public static List<BotInfoDetailBean> fromJsonList(List<String> jsonList) {
        List<BotInfoDetailBean> list = new ArrayList<>();
        for (String json : jsonList) {
            try {
                JSONObject jObject = new JSONObject(json);
                BotInfoDetailBean info = new BotInfoDetailBean();
                info.fromJson(jObject);
                list.add(info);
            } catch (JSONException e) {
                TeamService.INSTANCE.error("BotUtil", "JSONException");
            } catch (IllegalAccessException e) {
                TeamService.INSTANCE.error("BotUtil", "IllegalAccessException");
            } catch (InstantiationException e) {
                TeamService.INSTANCE.error("BotUtil", "InstantiationException");
            } catch (ClassNotFoundException e) {
                TeamService.INSTANCE.error("BotUtil", "ClassNotFoundException");
            }
        }
        return list;
    }

    public static List<String> toJsonList(List<BotInfoDetailBean> list) {
        List<String> jsonList = new ArrayList<>();
        for (BotInfoDetailBean info : list) {
            try {
                jsonList.add(info.toJson());
            } catch (IllegalAccessException e) {
                TeamService.INSTANCE.error("BotUtil", "IllegalAccessException");
            }
        }
        return jsonList;
    }
}
