/*
 * Named session holder on AbstractFlagHolder. Its stop only logs through MediaCallLogger and
 * returns null rather than a Task, so callers must handle a null result. The name can be changed
 * with setName.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.MediaCallLogger;

/**
 * mediation session stub.
 */

public class MediaSessionStub extends AbstractFlagHolder {

    private static final String TAG = "jb0";

    private String name;

    public MediaSessionStub(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Task<Boolean> stop(boolean lock) {
        MediaCallLogger.INSTANCE.info(TAG, "media session stop");
        return null;
    }
}
