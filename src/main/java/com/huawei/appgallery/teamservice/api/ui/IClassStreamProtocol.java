/*
 * PageProtocol for a class stream. It carries group and class IDs, a title, a description and a
 * display ID string, plus a role and a class status whose values are the constants declared below.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IClassStreamProtocol extends PageProtocol {

    /**
     * Interface fields are implicitly public static final. These four strings are the values
     * offered for the role property.
     */
    String ROLE_CREATOR = "creator";
    String ROLE_OTHER = "other";
    String ROLE_STUDENT = "student";
    String ROLE_TEACHER = "teacher";

    /**
     * Class status codes for getClassStatus and setClassStatus: 1 means opening and 2 means
     * archive.
     */
    int CLASS_STATUS_OPENING = 1;
    int CLASS_STATUS_ARCHIVE = 2;

    long getGroupId();

    void setGroupId(long groupId);

    String getTitle();

    void setTitle(String title);

    String getDescription();

    void setDescription(String description);

    long getClassId();

    void setClassId(long classId);

    String getClassDisplayId();

    void setClassDisplayId(String classDisplayId);

    int getClassStatus();

    void setClassStatus(int classStatus);

    String getRole();

    void setRole(String role);
}
