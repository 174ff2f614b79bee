/*
 * Response listing classes; each ClassResultItem entry carries ids, a name, a role string and a
 * member count as plain fields with getters and setters.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class CourseGetClassListResponse extends BaseResponseBean
{

    /**
     * Null until set; callers must handle a missing list separately from an empty one.
     */
    @JsonFieldMarker
    private List<ClassResultItem> classItems;

    public List<ClassResultItem> getClassItems()
    {
        return classItems;
    }

    public void setClassItems(List<ClassResultItem> classItems)
    {
        this.classItems = classItems;
    }

    /**
     * The id fields and totalMemberCount are primitive longs, so an entry never given a value
     * reads 0 rather than null, and a missing id cannot be told apart from id 0.
     */
    public static class ClassResultItem extends JsonBean
    {

        @JsonFieldMarker
        private long classId;
        @JsonFieldMarker
        private String className;
        /**
         * groupId is stored separately from classId and orgId; nothing in this class links the
         * three.
         */
        @JsonFieldMarker
        private long groupId;
        @JsonFieldMarker
        private long orgId;
        /**
         * Kept as a raw string; this class does not check or normalise its value.
         */
        @JsonFieldMarker
        private String role;
        /**
         * A long count, so it can hold totals beyond the int range.
         */
        @JsonFieldMarker
        private long totalMemberCount;

        public long getClassId()
        {
            return classId;
        }

        public String getClassName()
        {
            return className;
        }

        public long getGroupId()
        {
            return groupId;
        }

        public long getOrgId()
        {
            return orgId;
        }

        public String getRole()
        {
            return role;
        }

        public long getTotalMemberCount()
        {
            return totalMemberCount;
        }

        public void setClassId(long classId)
        {
            this.classId = classId;
        }

        public void setClassName(String className)
        {
            this.className = className;
        }

        public void setGroupId(long groupId)
        {
            this.groupId = groupId;
        }

        public void setOrgId(long orgId)
        {
            this.orgId = orgId;
        }

        public void setRole(String role)
        {
            this.role = role;
        }

        public void setTotalMemberCount(long totalMemberCount)
        {
            this.totalMemberCount = totalMemberCount;
        }
    }

}
