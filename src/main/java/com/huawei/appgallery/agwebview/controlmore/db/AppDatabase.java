/*
 * Describes a SQLite database named app.db at version 1 for the AbsDatabase base class. It
 * supplies no extra create statements and names WapControlMore as its only record class, whose
 * rows WapControlMoreDAO reads and writes.
 */
package com.huawei.appgallery.agwebview.controlmore.db;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.DataRecord;

import java.util.ArrayList;
import java.util.List;

public class AppDatabase extends AbsDatabase {

    public AppDatabase(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "app.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public List<String> getCreateSqls() {
        return new ArrayList<>();
    }

    @Override
    public List<Class<? extends DataRecord>> getRecordClasses() {
        List<Class<? extends DataRecord>> list = new ArrayList<>();
        list.add(WapControlMore.class);
        return list;
    }
}
