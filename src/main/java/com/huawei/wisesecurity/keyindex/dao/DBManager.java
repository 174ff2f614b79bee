/*
 * Lazily opens the key-index SQLite database through greenDAO and hands out its KeyInfo DAO.
 * getInstance must run first, because it creates the shared session that getKeyInfoDao reads.
 */
package com.huawei.wisesecurity.keyindex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.dao.gen.DaoMaster;
import com.huawei.wisesecurity.keyindex.dao.gen.DaoSession;
import com.huawei.wisesecurity.keyindex.dao.gen.KeyInfoDao;
import com.huawei.wisesecurity.keyindex.log.LogKi;

class DBManager {
    private static final String TAG = "DBManager";

    private static final String DB_NAME = "keyindex.db";

    private static DaoSession daoSession;

    private static DBManager instance = new DBManager();

    /**
     * Synchronized so that concurrent first calls open the database only once. On API 24 and later
     * the file lives in device-protected storage, which is readable before the user unlocks the
     * device.
     */
    public static synchronized DBManager getInstance() {
        if (daoSession == null) {
            Context context = KiContext.getContext().getAppContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context = context.createDeviceProtectedStorageContext();
            }
            initGreenDao(context);
        }

        return instance;
    }

    private static void initGreenDao(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // Opening the database writable creates or upgrades the schema now, rather than on the
        // first query.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        LogKi.i(TAG, "database init OK");
    }

    private DBManager() {
    }

    KeyInfoDao getKeyInfoDao() {
        return daoSession.getKeyInfoDao();
    }
}
