/*
 * Holds a module's name, timestamp and integer status. The status is kept in an AtomicInteger so
 * threads see whole values, while the name and timestamp are plain fields with no synchronization.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.atomic.AtomicInteger;

public class ModuleStatusHolder {
    private String name;

    private long timestamp;
 
    /**
     * Starts at 0 unless the int constructor sets a value.
     */
    private AtomicInteger moduleStatus = new AtomicInteger(0);

    public ModuleStatusHolder() {}

    public ModuleStatusHolder(int status) {
        this.moduleStatus.set(status);
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getModuleStatus() {
        return this.moduleStatus.get();
    }

    /**
     * Every change is logged under the CrossSiteConnection tag.
     */
    public void setModuleStatus(int status) {
        // The log line is written before the store, and the store is a plain set, so with
        // concurrent callers the last writer's value remains.
        LogX.infoFormat("WebSocketConnection",
                "setModuleStatus,moduleStatus:%s",
                Integer.valueOf(status));
        this.moduleStatus.set(status);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void onTextReceived(String text) {}
}
