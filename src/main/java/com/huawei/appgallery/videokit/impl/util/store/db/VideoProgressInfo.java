package com.huawei.appgallery.videokit.impl.util.store.db;

import com.huawei.appgallery.datastorage.database.ProcessField;
import com.huawei.appgallery.datastorage.database.RecordBean;
import com.huawei.appgallery.quicknotekit.StringEncoder;

/**
 * One saved playback position, keyed by encoded user id and media id.
 */
public class VideoProgressInfo extends RecordBean {

    @ProcessField
    public String mediaId_;

    @ProcessField
    public long progress_;

    @ProcessField
    private String userId_;

    /**
     * Stores only the encoded id. getUserId returns that encoded value, so lookups must compare
     * against StringEncoder.encode of the raw id.
     */
    public void setUserId(String userId){
        userId_=StringEncoder.encode(userId);
    }

    public String getUserId(){
        return this.userId_;
    }

    @Override
    public String getDefaultTableName() {
        return "VideoProgressData";
    }

}
