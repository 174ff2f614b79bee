/*
 * JSON bean describing one logic class: identity, name and description, images, owner, school,
 * role, status and the nested list of series with their sections. The JSON kit fills the marked
 * fields, and logicClassStatus is the only one that callers can change afterwards, through its
 * setter.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class LogicDetailInfo extends JsonBean {
    @JsonFieldMarker
    private String description;
    @JsonFieldMarker
    private String displayId;
    @JsonFieldMarker
    private long groupId;
    @JsonFieldMarker
    private long id;
    @JsonFieldMarker
    private ImageInfo imageInfo;
    /**
     * Status value; it is the one field with a setter, so callers may overwrite the value read
     * from the server.
     */
    @JsonFieldMarker
    private int logicClassStatus;
    @JsonFieldMarker
    private String name;
    @JsonFieldMarker
    private UserBaseInfo ownerInfo;
    @JsonFieldMarker
    private String role;
    @JsonFieldMarker
    private SchoolBaseInfo schoolBaseInfo;
    /**
     * Nested series, each holding its own section list, so one response carries the whole class,
     * its series and their sections.
     */
    @JsonFieldMarker
    private List<SeriesDetailInfoV2> seriesDetailList;
    @JsonFieldMarker
    private int type;

    /**
     * Nested bean holding two image URL strings, readable only through its getters.
     */
    public static class ImageInfo extends JsonBean {
        @JsonFieldMarker
        private String imageDarkUrl;
        @JsonFieldMarker
        private String imageUrl;

        public String getImageDarkUrl() {
            return this.imageDarkUrl;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }
    }

    public ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    public UserBaseInfo getOwnerInfo() {
        return this.ownerInfo;
    }

    public SchoolBaseInfo getSchoolBaseInfo() {
        return this.schoolBaseInfo;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes this
     * object.
     */
    public List<SeriesDetailInfoV2> getSeriesDetailList() {
        return this.seriesDetailList;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDisplayId() {
        return this.displayId;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public long getId() {
        return this.id;
    }

    public int getLogicClassStatus() {
        return this.logicClassStatus;
    }

    public String getName() {
        return this.name;
    }

    public String getRole() {
        return this.role;
    }

    public int getType() {
        return this.type;
    }

    public void setLogicClassStatus(int logicClassStatus) {
        this.logicClassStatus = logicClassStatus;
    }
}
