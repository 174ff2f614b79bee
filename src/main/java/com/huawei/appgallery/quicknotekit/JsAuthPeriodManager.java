package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.appgallery.jsauth.api.JsAuthApi;
import com.huawei.appgallery.jsauth.api.PERMISSION;

import java.util.Iterator;
import java.util.Map;

/**
 * JS period authorization management class
 */

@ApiBinding(uri = JsAuthApi.class)
public class JsAuthPeriodManager implements JsAuthApi {

    /**
     *
     * Remove invalid records
     */
    private void removeTimeOutRecords() {
        //Get the record mapping table.
        Map<String, PeriodRecord> records = ComponentRegistry.getInstance().getAll();
        // Pruning is skipped below 50 records, so a small table keeps expired entries until
        // valid() finds them.
        if(records.size() < 50) {
            return;
        }
        JsAuthLogger.INSTANCE.info("JSAuth", "Before removeTimeOutRecord , record size : " + records.size());
        //Get the current system time.
        long currentTimeMs = System.currentTimeMillis();
        // Entries are removed through the iterator, since removing them from the map directly
        // during iteration throws ConcurrentModificationException in the standard maps.
        Iterator<Map.Entry<String, PeriodRecord>> iter = records.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, PeriodRecord> entry = iter.next();
            PeriodRecord record = entry.getValue();
            // A record expires only when elapsed time exceeds its timeout. For start 1000 and
            // timeout 500, it is still valid at 1500 and expired at 1501.
            if (currentTimeMs - record.getStartTime() > record.getTimeout()) {
                //Remove invalid records from the mapped table.
                iter.remove();
            }
        }
        JsAuthLogger.INSTANCE.info("JSAuth", "After removeTimeOutRecord , record size : " + records.size());
    }
    
    /**
     * Verify the validity of the permission.
     *
     * @param permission permission
     * @return the check result
     * @see PERMISSION
     */
    private boolean isValidPermission(PERMISSION permission) {
        if (permission == null) {
            return false;
        }

        // Every non-null enum constant is among values(), so any non-null permission passes.
        for (PERMISSION each : PERMISSION.values()) {
            if (each == permission) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getPeriodKey(PERMISSION permission, long timeout) {
        // Callers get null instead of a key when the permission is rejected.
        if (!isValidPermission(permission)) {
            JsAuthLogger.INSTANCE.warn("JSAuth", "permission no valid:" + permission);
            return null;
        }
        //Create an expiration record.
        PeriodRecord record = new PeriodRecord();
        //Set the start time.
        record.setStartTime(System.currentTimeMillis());
        //Set the timeout period, in milliseconds.
        record.setTimeout(timeout);
        EncryptUtil.setBouncycastleFlag(true);
        //Generate the key of the record.
        String key = EncryptUtil.generateSecureRandomStr(24);
        // The record is stored before pruning, so it counts toward the 50-record threshold.
        ComponentRegistry.getInstance().put(key, record);

        //Remove timed-out records after each insertion.
        removeTimeOutRecords();
        return key;
    }

    @Override
    public void revoke(String key) {
        JsAuthLogger.INSTANCE.info("JSAuth", "revoke periodKey");
        ComponentRegistry.getInstance().remove(key);
    }

    @Override
    public boolean valid(String periodKey) {
        //Determine whether the key is null.
        if (periodKey == null) {
            JsAuthLogger.INSTANCE.warn("JSAuth", "periodKey is null.");
            return false;
        }

        //Find the corresponding record based on the key. If there is no record, the subsequent logic is not required.
        PeriodRecord record = ComponentRegistry.getInstance().get(periodKey);
        if (record == null) {
            JsAuthLogger.INSTANCE.warn("JSAuth", "No record is found.");
            return false;
        }

        //Determines whether a record expires based on the startTime and timeout of the matching record.
        long currentTimeMs = System.currentTimeMillis();
        // Same expiry rule as removeTimeOutRecords. An expired key is revoked here, so a second
        // lookup reports no record.
        if (currentTimeMs - record.getStartTime() > record.getTimeout()) {
            //If the record expires, it is invalid and the record is removed from the mapping table.
            JsAuthLogger.INSTANCE.warn("JSAuth", "Used time : " + (currentTimeMs - record.getStartTime())
                    + " ,timeout :" + record.getTimeout());
            revoke(periodKey);
            return false;
        }

        return true;
    }
}
