/*
 * Describes the database CourseOnlineInfo.db at version 1 for the AbsDatabase base class and
 * registers CourseUserReportBean as its only record class. It supplies no create statements of its
 * own.
 */
package com.huawei.onlinecourse.impl.service.userreport.bean;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.DataRecord;

import java.util.ArrayList;
import java.util.List;

public class CourseOnlineInfoDataBase extends AbsDatabase {
    public CourseOnlineInfoDataBase(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "CourseOnlineInfo.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public List<Class<? extends DataRecord>> getRecordClasses() {
        // The initial capacity of 1 matches the single record class added below.
        List<Class<? extends DataRecord>> classes = new ArrayList(1);
        classes.add(CourseUserReportBean.class);
        return classes;
    }

    @Override
    public List<String> getCreateSqls() {
        return null;
    }
}
