/*
 * Media session that holds only a name. stop logs a line and returns null instead of a Task, so
 * there is no result to wait on.
 */
package com.huawei.appgallery.quicknotekit;

public class OtherMediaSession extends AbstractFlagHolder {

    private String name;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Task<Boolean> stop(boolean flag) {
        CourseLog.LOG.debug("LiveVideoMediaSession", "other media session stop");
        return null;
    }
}
