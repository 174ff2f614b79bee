/*
 * Reads and writes RiskDetectBean rows by user id through the storage library's table object. Each
 * method opens the database, runs one operation and closes it in a finally block, so the
 * connection is released even when the operation throws. Exceptions are logged and swallowed, and
 * callers receive null or false instead.
 */
package com.huawei.welinklite.framework.detect.db;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDataDAO;
import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ListUtils;

import java.util.List;

public class RiskDetectDao extends AbsDataDAO {
    public RiskDetectDao(Context context, Class<? extends AbsDatabase> databaseClass, Class<? extends DataRecord> tableClass) {
        super(context, databaseClass, tableClass);
    }

    /**
     * Returns the first row whose userId matches. Returns null when nothing matches or the query
     * throws; if several rows share the id, only the first in the returned list is used.
     */
    public RiskDetectBean queryByUserId(String userId) {
        RiskDetectBean riskDetectBean = null;
        try {
            open();
            String[] selectionArgs = {userId};
            List list = this.table.queryListFiltered(RiskDetectBean.class, "userId=?", selectionArgs, null, null, null);
            if (!ListUtils.isListEmpty(list)) {
                riskDetectBean = (RiskDetectBean) list.get(0);
            }
        } catch (Exception e) {
            AppStoreLogger.error("RiskDetectCache", "query data by userid failed");
        } finally {
            close();
        }
        return riskDetectBean;
    }

    /**
     * True only when the table's insert returns a positive value; a zero or negative value, or an
     * exception, gives false.
     */
    public boolean insertBean(RiskDetectBean riskDetectBean) {
        boolean result = false;
        try {
            open();
            if (this.table.insertRecord(riskDetectBean) > 0) {
                result = true;
            }
        } catch (Exception e) {
            AppStoreLogger.error("RiskDetectCache", "insert one data failed");
        } finally {
            close();
        }
        return result;
    }

    /**
     * Updates the rows whose userId matches and returns true when the update reports a positive
     * count. False therefore covers both an unknown user and a failed update.
     */
    public boolean updateByUserId(RiskDetectBean riskDetectBean, String userId) {
        boolean result = false;
        try {
            open();
            String[] whereArgs = {userId};
            if (this.table.updateRecord(riskDetectBean, "userId=?", whereArgs) > 0) {
                result = true;
            }
        } catch (Exception e) {
            AppStoreLogger.error("RiskDetectCache", "update data by userid failed");
        } finally {
            close();
        }
        return result;
    }
}
