/*
 * Checks that CourseUserReportDao's addReport writes a report row into the app's
 * CourseOnlineInfo.db. After the singleton stores a bean, the test opens the database file
 * directly and read-only, finds the row by course id, and expects the user id and tag to be
 * unchanged. Reading through a second connection rather than through the DAO shows that the row
 * reached the database file.
 */
package com.huawei.onlinecourse.impl.service.userreport.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A course the user reported is kept in CourseOnlineInfo.db.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseUserReportDaoTest {
    @Test
    public void reportedCourseIsStoredWithItsUserAndTag() {
        Context context = RuntimeEnvironment.getApplication();
        CourseUserReportBean report = new CourseUserReportBean();
        report.setUserId("u1");
        report.setCourseId("course-7");
        report.setTag("1700000000000");

        CourseUserReportDao.getInstance(context).addReport(report);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("CourseOnlineInfo.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select userId, tag from CourseUserReportInfo where courseId = ?",
                new String[] {"course-7"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("u1", cursor.getString(0));
            assertEquals("1700000000000", cursor.getString(1));
        } finally {
            // Closed in finally so that a failed assertion does not leave this second connection
            // open.
            db.close();
        }
    }
}
