/*
 * Database record for one course report entry, made of a user ID, a course ID and a tag, and
 * stored in the table CourseUserReportInfo. Every conversion it offers (insert SQL, table scheme,
 * cursor reading, ContentValues and statement binding) hands this bean to DataSourceUtil. The user
 * ID comes from the current UserSession when the bean is created, and it may be replaced or
 * encoded before storing.
 */
package com.huawei.onlinecourse.impl.service.userreport.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.appgallery.datastorage.database.ProcessField;
import com.huawei.appgallery.datastorage.database.RecordBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.DataSourceUtil;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.quicknotekit.TableConfig;

public class CourseUserReportBean extends RecordBean implements TableConfig {
    /**
     * Captures the session's user ID when the object is constructed, not when it is inserted.
     * setUserId overrides it.
     */
    @ProcessField
    private String userId = UserSession.getInstance().getUserId();

    @ProcessField
    private String courseId;

    @ProcessField
    private String tag;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getDefaultTableName() {
        return "CourseUserReportInfo";
    }

    /**
     * DataSourceUtil builds both the insert statement and the table scheme from this bean.
     */
    @Override
    public String getInsertSqlStatement(String tableName) {
        return DataSourceUtil.createInsertSql(tableName, this);
    }

    @Override
    public String getTableScheme() {
        return DataSourceUtil.getCreateTableSql(this);
    }

    @Override
    public boolean isFiledCutUnderline() {
        return false;
    }

    /**
     * Replaces userId with its encoded form in place. Each call encodes the current value, so a
     * second call encodes the already encoded form again.
     */
    public void encryptUserId() {
        this.userId = StringEncoder.encode(this.userId);
    }

    @Override
    public void toBean(Cursor cursor) {
        // Fills this bean's fields from the cursor's current row; the cursor must already be
        // positioned on a row.
        DataSourceUtil.cursorToBean(this, cursor);
    }

    @Override
    public ContentValues toRecord() {
        return DataSourceUtil.beanToContentValues(this);
    }

    @Override
    public void toRecord(SQLiteStatement stat) {
        DataSourceUtil.bindSQLiteStatement(this, stat);
    }
}
