package com.huawei.onlinecourse.impl.service.homework.card;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * One homework of the assignment list ("assignment_instance_card"): its id, title, deadline (an ISO time text),
 * the class it was given in, and the role of the user ("teacher" or another role).
 */
public class AssignmentListCardBean extends BaseCardBean {

    @JsonFieldMarker
    private long assignmentId;

    @JsonFieldMarker
    private String title;

    @JsonFieldMarker
    private String deadline;

    @JsonFieldMarker
    private String classFrom;

    @JsonFieldMarker
    private String role;

    public long getAssignmentId() {
        return assignmentId;
    }

    public String getTitle() {
        return title;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getClassFrom() {
        return classFrom;
    }

    public String getRole() {
        return role;
    }
}
