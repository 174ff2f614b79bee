/*
 * Declares the BackgroundTask.db database at version 1, with VideoProgressInfo as its single
 * record type; VideoProgressDAO reads and writes playback positions through it.
 */
package com.huawei.appgallery.videokit.impl.util.store.db;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.AbsDatabase;
import com.huawei.appgallery.datastorage.database.DataRecord;

import java.util.ArrayList;
import java.util.List;

public class VideoProgressDataBase extends AbsDatabase {
    public VideoProgressDataBase(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "BackgroundTask.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public List<Class<? extends DataRecord>> getRecordClasses() {
        List<Class<? extends DataRecord>> list = new ArrayList<>(1);
        list.add(VideoProgressInfo.class);
        return list;
    }

    /**
     * Supplies no extra creation statements beyond the record classes listed above.
     */
    @Override
    public List<String> getCreateSqls() {
        return null;
    }

}
