/*
 * Declares the local organization database for the AbsDatabase storage layer: its name, its schema
 * version and the three record bean classes for department, member detail and organization info
 * rows.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.educenter.organization.impl.contact.model.datasource.database.bean.DepartmentBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.database.bean.MemberDetailBean;
import com.huawei.educenter.organization.impl.contact.model.datasource.database.bean.OrganizationInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OrganizationDatabase extends AbsDatabase {
    public OrganizationDatabase(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        // The storage name under which this database is identified.
        return "organization";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public List<Class<? extends DataRecord>> getRecordClasses() {
        // A fresh list is built on each call, in the order department, member detail, organization
        // info. A new DataRecord bean has to be added here to be registered with this database.
        List<Class<? extends DataRecord>> classes = new ArrayList<>();
        classes.add(DepartmentBean.class);
        classes.add(MemberDetailBean.class);
        classes.add(OrganizationInfoBean.class);
        return classes;
    }

    @Override
    public List<String> getCreateSqls() {
        return null;
    }
}
