/*
 * Carries the launch arguments for the subject selection screen: the logic class id, the subject
 * to preselect and the user's role. A class id of 0 makes the screen close. A preselected subject
 * with id 0 checks the none item.
 */
package com.huawei.onlinecourse.impl.edu.subject.selectsubject;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;

public class SubjectSelectProtocol implements Protocol {
    private long logicClassId;

    private SeriesDetailInfoV2 selectedSubject;

    /**
     * Compared with "creator" and "teacher" to set the screen's creator-or-teacher flag.
     */
    private String role;

    public long getLogicClassId() {
        return logicClassId;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setSelectedSubject(SeriesDetailInfoV2 selectedSubject) {
        this.selectedSubject = selectedSubject;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public SeriesDetailInfoV2 getSelectedSubject() {
        return selectedSubject;
    }
}
