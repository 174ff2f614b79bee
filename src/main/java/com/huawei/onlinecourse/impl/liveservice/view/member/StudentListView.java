/*
 * The contract for pushing the student list, mic state changes and refresh requests into a member
 * view.
 */
package com.huawei.onlinecourse.impl.liveservice.view.member;

import java.util.List;

public interface StudentListView {
    void setStudents(List<StudentGroupMember> students);

    void onMicStateChanged(String userId, int state);

    void refresh();
}
