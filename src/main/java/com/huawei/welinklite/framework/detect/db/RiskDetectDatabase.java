/*
 * Declares the risk database to the storage library: its file name, schema version 1 and
 * RiskDetectBean as the record class whose table it holds. RiskDetectDao is built with this class
 * and the record class to reach that table.
 */
package com.huawei.welinklite.framework.detect.db;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.DataRecord;

import java.util.ArrayList;
import java.util.List;

public class RiskDetectDatabase extends AbsDatabase {
    public RiskDetectDatabase(Context context) {
        super(context);
    }

    @Override // com.huawei.appgallery.datastorage.database.AbsDatabase
    public List<Class<? extends DataRecord>> getRecordClasses() {
        // A new list is built on each call, so changes a caller makes to it do not carry over to
        // later calls.
        List<Class<? extends DataRecord>> recordClasses = new ArrayList<>();
        recordClasses.add(RiskDetectBean.class);
        return recordClasses;
    }

    @Override // com.huawei.appgallery.datastorage.database.AbsDatabase
    public String getName() {
        return "risk.db";
    }

    @Override // com.huawei.appgallery.datastorage.database.AbsDatabase
    public int getVersion() {
        return 1;
    }

    @Override // com.huawei.appgallery.datastorage.database.AbsDatabase
    public List<String> getCreateSqls() {
        // No explicit create statements are supplied; null is returned instead of a list.
        return null;
    }
}
