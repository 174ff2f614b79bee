/*
 * Request listener for the callback path of CourseImageUtils. It logs a failed load as a warning
 * with its model, and both callbacks return false, so the target still runs its own failure
 * handling and passes null to the callback.
 */
package com.huawei.onlinecourse.impl.support.util.imagecache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.bumptech.glide.request.target.Target;

public class ErrorLogRequestListener implements RequestListener {

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target target,
        boolean b) {
        CourseLog.LOG.warn("ImageRequest", e != null ? "ImageRequest onException , model : " + o
            : "ImageRequest onException! model : " + o);
        return false;
    }

    @Override public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
        return false;
    }
}
