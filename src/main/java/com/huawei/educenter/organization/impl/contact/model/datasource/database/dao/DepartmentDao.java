/*
 * DAO for DepartmentBean rows. Constructing it also purges expired department rows.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.dao;

import android.content.Context;

import com.huawei.educenter.organization.impl.contact.model.datasource.database.bean.DepartmentBean;

public class DepartmentDao extends BaseOrganizationDao<DepartmentBean> {
    public DepartmentDao(Context context) {
        super(context, DepartmentBean.class);
    }
}
