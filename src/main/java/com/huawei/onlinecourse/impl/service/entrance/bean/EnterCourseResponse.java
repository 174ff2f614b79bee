/*
 * Holds the enterCourse reply as public fields filled from JSON, including the course identity,
 * its time window and a list of ongoing live sessions. The fields marked PRIVACY carry the
 * identifiers and the creator id.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class EnterCourseResponse extends BaseResponseBean {

    @JsonFieldMarker
    public int type;

    @JsonFieldMarker
    public int recordPlayback;

    @JsonFieldMarker
    public String role;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String displayId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public long courseId;

    @JsonFieldMarker
    public String name;

    @JsonFieldMarker
    public long startTime;

    @JsonFieldMarker
    public long endTime;

    @JsonFieldMarker
    public int earlyEnterMaxTime;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public long liveroomId;

    /**
     * A reference field, so it is null unless the JSON fills it in. Each entry is an
     * OnGoingLiveSession.
     */
    @JsonFieldMarker
    public List<OnGoingLiveSession> onGoingSession;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String creatorId;

    /**
     * One ongoing session: a room id, marked PRIVACY, and a name.
     */
    public static class OnGoingLiveSession extends JsonBean {
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public long roomId;

        @JsonFieldMarker
        public String name;
    }
}
