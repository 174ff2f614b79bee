/*
 * Builds a paged request for client.instanceList. Page index and size sit at the top level, while
 * the course, section, group, role and type filters are grouped in a nested RequestBody. Callers
 * fill a RequestBody and attach it with setRequestBody. The constructor fixes the method name and
 * form encoding.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class AssignmentListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.instanceList";

    /**
     * Primitive ints default to 0, so a request built without the paging setters carries page 0
     * with size 0.
     */
    @JsonFieldMarker
    private int pageIndex;

    @JsonFieldMarker
    private int pageSize;

    /**
     * Null until setRequestBody is called.
     */
    @JsonFieldMarker
    private RequestBody requestBody;

    public AssignmentListRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Nested JsonBean holding the list filters. Its long ids default to 0 and its role and type
     * strings to null when not set.
     */
    public static class RequestBody extends JsonBean {
        @JsonFieldMarker
        private long courseId;

        @JsonFieldMarker
        private long groupId;

        @JsonFieldMarker
        private String role;

        @JsonFieldMarker
        private long sectionId;

        @JsonFieldMarker
        private String type;

        public long getCourseId() {
            return courseId;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getRole() {
            return role;
        }

        public long getSectionId() {
            return sectionId;
        }

        public String getType() {
            return type;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSectionId(long sectionId) {
            this.sectionId = sectionId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
