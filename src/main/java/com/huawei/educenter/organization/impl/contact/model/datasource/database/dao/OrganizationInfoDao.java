/*
 * DAO for OrganizationInfoBean rows. Constructing it also purges expired organization rows.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.dao;

import android.content.Context;

import com.huawei.educenter.organization.impl.contact.model.datasource.database.bean.OrganizationInfoBean;

public class OrganizationInfoDao extends BaseOrganizationDao<OrganizationInfoBean> {
    public OrganizationInfoDao(Context context) {
        super(context, OrganizationInfoBean.class);
    }
}
