/*
 * Process-wide singleton that reads a card's content type from its JSON and forwards rendering to
 * one shared HiCardImpl. The holder class creates the instance on the first getInstance call.
 */
package com.huawei.appgallery.teamservice.hicard;

import com.huawei.appgallery.quicknotekit.TeamService;

import org.json.JSONException;
import org.json.JSONObject;

public class HiCardFactory {
    private final HiCardImpl impl = new HiCardImpl();

    private HiCardFactory() {
    }

    private static class FactoryHolder {
        private static final HiCardFactory instance = new HiCardFactory();
    }

    public static HiCardFactory getInstance() {
        return FactoryHolder.instance;
    }

    /**
     * Returns null when the text is not valid JSON or has no contentType key; only the exception's
     * class name is logged.
     */
    public String parseContentType(String json) {
        try {
            return new JSONObject(json).getString("contentType");
        } catch (JSONException e2) {
            TeamService.INSTANCE.error("HiCardFactory", "get contentType failed from json, exception: " + e2.getClass().getSimpleName());
            return null;
        }
    }

    public String renderCardData(String json) {
        return this.impl.renderData(json);
    }
}
