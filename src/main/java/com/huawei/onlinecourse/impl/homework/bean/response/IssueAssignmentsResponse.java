/*
 * Holds a PRIVACY-tagged list of DataBean entries, each pairing an assignmentId with a classId.
 * getAssignmentId reads only the first entry and uses isEmpty to fall back to -1.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class IssueAssignmentsResponse extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private List<DataBean> data;

    /**
     * Returns true for a null list, an empty list, or a null first entry. Those are the three
     * cases where data.get(0).getAssignmentId() would throw.
     */
    private boolean isEmpty() {
        return data == null || data.isEmpty() || data.get(0) == null;
    }

    /**
     * Example: data [{assignmentId 42}, {assignmentId 7}] gives 42, and later entries are never
     * read. A null or empty data, or a null first entry, gives -1.
     */
    public long getAssignmentId() {
        if (isEmpty()) {
            return -1;
        }
        return data.get(0).getAssignmentId();
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends JsonBean {

        @JsonFieldMarker
        private long assignmentId;
        @JsonFieldMarker
        private long classId;

        public long getAssignmentId() {
            return assignmentId;
        }

        public long getClassId() {
            return classId;
        }

        public void setAssignmentId(long assignmentId) {
            this.assignmentId = assignmentId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }
    }
}
