/*
 * Carries the server data for one section row. Fields marked with JsonFieldMarker are filled by
 * the JSON kit, and CourseSectionItemCard reads them only through these getters. The id and
 * liveRoomId are strings that the card parses to long, and status with playbackStatus decide both
 * the row's layout and what a tap does.
 */
package com.huawei.onlinecourse.impl.service.series.card;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class CourseSectionItemCardBean extends BaseCardBean {
    /**
     * The card treats 1 and 2 as enterable and 3 as finished with possible playback.
     */
    @JsonFieldMarker private int status;
    @JsonFieldMarker private int playbackStatus;
    /**
     * A decimal string; the card parses it to long for requests and pages.
     */
    @JsonFieldMarker private String id;
    @JsonFieldMarker private long playbackFileSize;
    @JsonFieldMarker private String playbackFileId;
    @JsonFieldMarker private boolean recordPlayback;
    @JsonFieldMarker private String name;
    @JsonFieldMarker private String startTime;
    @JsonFieldMarker private String seriesId;
    @JsonFieldMarker private String liveRoomId;
    @JsonFieldMarker private String time;
    @JsonFieldMarker private String role;
    @JsonFieldMarker private int assignmentCount;

    /**
     * Used by the card as the tip text colour and parsed with Color.parseColor.
     */
    @JsonFieldMarker private String tipsBackground;
    @JsonFieldMarker private String goToClassTips;

    public int getAssignmentCount() {
        return assignmentCount;
    }

    public String getGoToClassTips() {
        return goToClassTips;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getName() {
        return name;
    }

    public String getPlaybackFileId() {
        return playbackFileId;
    }

    public int getPlaybackStatus() {
        return playbackStatus;
    }

    public String getRole() {
        return role;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTipsBackground() {
        return tipsBackground;
    }
}
