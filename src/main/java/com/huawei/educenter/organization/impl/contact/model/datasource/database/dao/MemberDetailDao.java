/*
 * DAO for MemberDetailBean rows. Constructing it also purges expired member rows.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.dao;

import android.content.Context;

import com.huawei.educenter.organization.impl.contact.model.datasource.database.bean.MemberDetailBean;

public class MemberDetailDao extends BaseOrganizationDao<MemberDetailBean> {
    public MemberDetailDao(Context context) {
        super(context, MemberDetailBean.class);
    }
}
