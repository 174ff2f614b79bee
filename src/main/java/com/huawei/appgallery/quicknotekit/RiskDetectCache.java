/*
 * Keeps each user's risk detection record in an in-memory map backed by a database, as one
 * process-wide instance. Writes go to both the map and the database in synchronized methods. Reads
 * check memory first, then the database, and cache any row they find. loadAsync runs that same
 * read through TaskUtils.runAsync.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.welinklite.framework.detect.db.RiskDetectBean;
import com.huawei.welinklite.framework.detect.db.RiskDetectDao;
import com.huawei.welinklite.framework.detect.db.RiskDetectDatabase;

import java.util.HashMap;

public class RiskDetectCache {

    /**
     * Created eagerly when the class loads; its constructor builds the database access object from
     * the application context.
     */
    private static final RiskDetectCache INSTANCE = new RiskDetectCache();

    /**
     * Keyed by user id; it holds only records written or read since this instance was created.
     */
    private HashMap<String, RiskDetectBean> cache;

    private RiskDetectDao database;

    private RiskDetectCache() {
        cache = new HashMap<>();
        database = new RiskDetectDao(ApplicationWrapper.getInstance().getContext(),
                RiskDetectDatabase.class, RiskDetectBean.class);
    }

    public static RiskDetectCache getInstance() {
        return INSTANCE;
    }

    public Task<RiskDetectBean> loadAsync(String userId) {
        // The task's result is null when neither memory nor the database has a record for the
        // user.
        return TaskUtils.runAsync(() -> getCached(userId));
    }

    public synchronized boolean insertRecord(String userId, int riskVerifyState) {
        RiskDetectBean bean = new RiskDetectBean();
        bean.setUserId(userId);
        bean.setRiskVerifyState(riskVerifyState);
        bean.setTime(System.currentTimeMillis());
        bean.setFlag(0);
        // The map is updated before the database insert, so the cached record stays even if
        // insertBean returns false. New records start with flag 0 and the current time.
        cache.put(userId, bean);
        return database.insertBean(bean);
    }

    public synchronized boolean updateRecord(String userId, int riskVerifyState,
                                RiskDetectBean lastBean) {
        RiskDetectBean updateBean = new RiskDetectBean();
        updateBean.setRiskVerifyState(riskVerifyState);
        updateBean.setTime(System.currentTimeMillis());
        // Keeps the previous record's flag while replacing the state and time; lastBean must be
        // non-null or this throws NullPointerException.
        updateBean.setFlag(lastBean.getFlag());
        updateBean.setUserId(userId);
        cache.put(userId, updateBean);
        return database.updateByUserId(updateBean, userId);
    }

    public synchronized boolean updateFlagged(String userId, boolean isFlagged,
                                 RiskDetectBean oldBean) {
        RiskDetectBean updateBean = new RiskDetectBean();
        updateBean.setRiskVerifyState(oldBean.getRiskVerifyState());
        updateBean.setTime(System.currentTimeMillis());
        // true stores flag 1 and false stores 0; the verify state is copied from oldBean, which
        // must be non-null.
        updateBean.setFlag(isFlagged ? 1 : 0);
        updateBean.setUserId(userId);
        cache.put(userId, updateBean);
        return database.updateByUserId(updateBean, userId);
    }

    public synchronized RiskDetectBean getCached(String userId) {
        RiskDetectBean cacheData = cache.get(userId);
        String message;
        // A memory miss falls back to the database. A database miss caches nothing, so the next
        // call for that user queries the database again.
        if (cacheData == null) {
            cacheData = database.queryByUserId(userId);
            if (cacheData != null) {
                message = "cache data from database";
                AppLogger2.info("RiskDetectCache", message);
                cache.put(userId, cacheData);
            } else {
                message = "cache data from server";
                AppLogger2.info("RiskDetectCache", message);
            }
        } else {
            message = "cache data from memory";
            AppLogger2.info("RiskDetectCache", message);
        }
        return cacheData;
    }
}
