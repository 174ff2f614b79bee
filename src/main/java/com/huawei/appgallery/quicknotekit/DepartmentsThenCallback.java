/*
 * Continuation that passes the finished task and the captured departments response to
 * RemoteOrganizationDataSource.attachRootDepartment, then yields that same response object as its
 * result; exceptions from that call propagate out of then.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.educenter.organization.impl.contact.model.datasource.server.bean.DepartmentsResponseBean;

public final class DepartmentsThenCallback implements ContinuationTask {
    private final DepartmentsResponseBean departmentsResponse;

    public DepartmentsThenCallback(DepartmentsResponseBean departmentsResponse) {
        this.departmentsResponse = departmentsResponse;
    }

    @Override // com.huawei.appgallery.quicknotekit.ContinuationTask
    public final Object then(Task task) throws Exception {
        RemoteOrganizationDataSource.attachRootDepartment(this.departmentsResponse, task);
        return this.departmentsResponse;
    }
}
