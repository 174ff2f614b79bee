/*
 * Single process-wide DAO that ties CourseUserReportBean records to CourseOnlineInfoDataBase and
 * inserts reports into its table. getInstance creates it lazily on the first call, and addReport
 * then writes one bean through the inherited table.
 */
package com.huawei.onlinecourse.impl.service.userreport.bean;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDataDAO;
import com.huawei.appgallery.quicknotekit.AppLogs;

public class CourseUserReportDao extends AbsDataDAO {
    private static CourseUserReportDao instance = null;
    private static final Object lock = new Object();

    private CourseUserReportDao(Context context) {
        super(context, CourseOnlineInfoDataBase.class, CourseUserReportBean.class);
    }

    /**
     * The first caller's context is the one kept, and later calls ignore their argument and return
     * the same instance. Creation runs while holding both the class monitor and lock.
     */
    public static synchronized CourseUserReportDao getInstance(Context contex) {
        CourseUserReportDao dao;
        synchronized(lock) {
            if(instance == null) {
                instance = new CourseUserReportDao(contex);
            }

            dao = instance;
        }

        return dao;
    }

    public void addReport(CourseUserReportBean reportBean) {
        // A null bean is logged and dropped instead of being inserted.
        if(reportBean == null) {
            AppLogs.LOG.warn("UserReportInfoDAO", "user report info is null, can not add to database");
        } else {
            this.table.insertRecord(reportBean);
        }
    }
}
