/*
 * Server response that lists team services grouped by category, together with a template id; only
 * the category list has a getter.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class TeamServiceByCategoryResponseBean extends StorageResponseBean {
    @JsonFieldMarker
    private long templateId;

    @JsonFieldMarker
    private List<TeamServiceByCategoryBean> categories;

    /**
     * Returns the parsed list as is, so it is null when nothing was parsed into it; there is no
     * lazy empty list here.
     */
    public List<TeamServiceByCategoryBean> getCategories() {
        return this.categories;
    }
}
