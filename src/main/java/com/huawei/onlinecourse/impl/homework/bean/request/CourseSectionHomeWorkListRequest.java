/*
 * Paged request to client.instanceList, the same method name AssignmentListRequest uses. Here
 * course, section, role, type and an extra method field sit directly on the request instead of in
 * a nested body. All values travel as form data.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseSectionHomeWorkListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.instanceList";

    /**
     * A boxed Long, so it stays null until set, unlike the int paging fields, which default to 0.
     * sectionId behaves the same way.
     */
    @JsonFieldMarker
    private Long courseId;

    /**
     * A parameter separate from the method name fixed by setMethod_ in the constructor. Setting it
     * leaves APIMETHOD unchanged.
     */
    @JsonFieldMarker
    private String method;

    @JsonFieldMarker
    private int pageIndex;

    @JsonFieldMarker
    private int pageSize;

    @JsonFieldMarker
    private String role;

    @JsonFieldMarker
    private Long sectionId;

    @JsonFieldMarker
    private String type;

    public CourseSectionHomeWorkListRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public Long getCourseId() {
        return courseId;
    }

    public String getMethod() {
        return method;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRole() {
        return role;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public String getType() {
        return type;
    }

    /**
     * Primitive overload: the long autoboxes into the Long field, so callers holding either type
     * can set it.
     */
    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
