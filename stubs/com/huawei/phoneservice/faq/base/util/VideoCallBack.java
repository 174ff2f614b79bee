// Stand-in for the FAQ SDK's VideoCallBack: told where a downloaded feedback video was saved, or why
// the download failed.
package com.huawei.phoneservice.faq.base.util;

import java.io.File;

public interface VideoCallBack {
    void onDownloaded(File file);

    void onFailed(Throwable error);
}
