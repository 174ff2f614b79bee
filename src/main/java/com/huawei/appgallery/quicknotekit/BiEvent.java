package com.huawei.appgallery.quicknotekit;

import java.util.LinkedHashMap;

/**
 * One operation event for analytics: the domain and action it belongs to, its id, and an optional
 * value and message. getParams gives them in the order they are reported.
 */
public class BiEvent {
    private final String domain;

    private final String action;

    private int eventId;

    private Integer value;

    private String message;

    public BiEvent(String domain, String action) {
        this.domain = domain;
        this.action = action;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A value or message that was never set is left out.
     */
    public LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("domain", domain);
        params.put("action", action);
        if (value != null) {
            params.put("value", String.valueOf(value));
        }
        if (message != null) {
            params.put("message", message);
        }
        return params;
    }
}
