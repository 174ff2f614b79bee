/*
 * Pairs a conference id with its topic; both are set by the constructor and can be replaced later
 * through setters.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.temp;

/**
 * id for uconf
 *
 *
 */
public class HistoryConfId {
    /**
     * uniconference id
     */
    private String confId;

    /**
     * Meeting topic
     */
    private String confTopic;

    /**
     * No checks are made, so either argument may be null and is stored as given.
     */
    public HistoryConfId(String confId, String confTopic) {
        this.confId = confId;
        this.confTopic = confTopic;
    }

    public String getConfId() {
        return confId;
    }

    public String getConfTopic() {
        return confTopic;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfTopic(String confTopic) {
        this.confTopic = confTopic;
    }
}
