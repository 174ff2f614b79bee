package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * A teacher's saved quick comment: its id and text.
 */
public class QuickCommentBean extends JsonBean {
    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
