/*
 * JsonBean whose marked fields hold a group ID, a description, a site ID, a cross-site flag and a
 * setFlag string. Only the description, site ID and cross-site flag have getters.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class GroupInfoBean extends JsonBean {

    @JsonFieldMarker
    private long groupId;

    @JsonFieldMarker
    private String groupDescription;


    @JsonFieldMarker
    private int siteId;

    /**
     * This flag is an int here, while TeamAddGrpMembersRequestBean sends supportCrossSite as a
     * String.
     */
    @JsonFieldMarker
    private int crossSite;

    @JsonFieldMarker
    private String setFlag;

    public int getCrossSite() {
        return crossSite;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public int getSiteId() {
        return siteId;
    }
}
