// Stand-in for the feedback SDK's listener of the log archive that goes with a problem report.
package com.huawei.phoneservice.feedbackcommon.utils;

import com.huawei.phoneservice.feedbackcommon.entity.FeedbackZipBean;

import java.util.List;

public interface LogZipListener {
    /**
     * The logs are packed into the archive zipFileName (without ".zip") of size bytes; a null name
     * when there was nothing to pack.
     */
    void onZipCompressed(String zipFileName, long size);

    /**
     * The archive is uploaded (zipBeans: where the server keeps it), or the upload failed.
     */
    void onZipUploaded(boolean success, List<FeedbackZipBean> zipBeans);
}
