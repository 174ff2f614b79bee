package com.huawei.sns.logic.chat.media.upload;

import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Answer of the media server to a file upload ("/v2/upload"); the result codes are all that is read.
 */
public class UploadMediaResponse extends ResponseBean {
    @Override
    public String getRespLog() {
        return "UploadMediaResponse";
    }
}
