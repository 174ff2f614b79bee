/*
 * Describes one to-do instance parsed from JSON: its id, an ack flag, a duration value, a content
 * key and the content. The id, content key and content fields are tagged privacy-level.
 */
package com.huawei.appgallery.teamservice.bean.todo;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * 待办实例
 */
public class TodoInfo extends JsonBean {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long todoId;

    @JsonFieldMarker
    private int afterReadDuration;

    /**
     * Kept as an int flag rather than a boolean; getNeedAck returns the raw value and leaves its
     * meaning to callers.
     */
    @JsonFieldMarker
    private int needAck;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String contentKey;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String content;

    /**
     * getContentKey
     * @return String
     */
    public String getContentKey() {
        return contentKey;
    }

    public int getNeedAck() {
        return needAck;
    }

    public long getTodoId() {
        return todoId;
    }

    public String getContent() {
        return content;
    }
}
