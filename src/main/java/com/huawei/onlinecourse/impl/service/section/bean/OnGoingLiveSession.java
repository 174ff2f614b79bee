/*
 * JSON bean for a live session in progress, holding its display name and live room id; both fields
 * are marked for the JSON kit and exposed through plain accessors.
 */
package com.huawei.onlinecourse.impl.service.section.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class OnGoingLiveSession extends JsonBean {

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private long roomId;

    public String getName() {
        return name;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
