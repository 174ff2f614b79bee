/*
 * Media session variant that stores a name through getName and setName; stop ignores its flag,
 * only logs a line and returns null.
 */
package com.huawei.appgallery.quicknotekit;

public class CourseMediaSession extends AbstractFlagHolder {
    private String mName;

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public Task<Boolean> stop(boolean disconnect) {
        AppLogs.LOG.info("Course MediaSession", "other media session stop ");
        return null;
    }
}
