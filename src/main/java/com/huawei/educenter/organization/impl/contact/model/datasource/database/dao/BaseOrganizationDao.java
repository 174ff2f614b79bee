/*
 * Generic DAO for the organization tables. It binds a bean type to OrganizationDatabase and purges
 * stale rows each time a DAO is constructed, so expiry takes effect only when a DAO is created.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.dao;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDataDAO;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;
import com.huawei.educenter.organization.impl.contact.model.datasource.database.OrganizationDatabase;
import com.huawei.educenter.organization.impl.contact.model.datasource.database.bean.BaseBean;

public class BaseOrganizationDao<Table extends BaseBean> extends AbsDataDAO {
    public BaseOrganizationDao(Context context, Class<Table> cls) {
        super(context, OrganizationDatabase.class, cls);
        // Purge rows whose expiration time has already passed.
        String[] params = {String.valueOf(System.currentTimeMillis())};
        // The comparison is strict. If now is 1000, a row with expirationTime 999 is deleted and a
        // row with exactly 1000 is kept.
        long ret = this.table.deleteRecords("expirationTime<?", params);
        // ret is the number of rows deleted. It is 0 when nothing has expired.
        OrganizationLogger.ORGANIZATION.info("BaseOrganizationDao", "delete expiration data " + ret + " rows");
    }
}
