/*
 * Holds one template list entry whose fields are filled from JSON through JsonFieldMarker.
 * TemplateListCard reads the title and the update time, and uses the id both to open the detail
 * screen and, as a string, in long-press events.
 */
package com.huawei.onlinecourse.impl.service.templatelist.card;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;

public class TemplateListCardBean extends BaseCardBean implements Serializable {
    /**
     * With a fixed serialVersionUID, Java serialization keeps accepting stored instances for as
     * long as this value stays the same.
     */
    private static final long serialVersionUID = -3629981539202871483L;
    @JsonFieldMarker
    private long id;
    @JsonFieldMarker
    private String title;
    @JsonFieldMarker
    private String content;
    @JsonFieldMarker
    private String updateTime;
    @JsonFieldMarker
    private String displayUpdateTime;

    public String getContent() {
        return content;
    }

    public String getDisplayUpdateTime() {
        return displayUpdateTime;
    }

    /**
     * The JSON field is named id but is exposed as getTemplateId, while its setter keeps the name
     * setId.
     */
    public long getTemplateId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplayUpdateTime(String displayUpdateTime) {
        this.displayUpdateTime = displayUpdateTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
