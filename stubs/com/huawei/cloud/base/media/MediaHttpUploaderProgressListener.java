// Stand-in for the cloud base SDK's MediaHttpUploaderProgressListener: told of each upload progress change.
package com.huawei.cloud.base.media;

import java.io.IOException;

public interface MediaHttpUploaderProgressListener {
    void progressChanged(MediaHttpUploader uploader) throws IOException;
}
