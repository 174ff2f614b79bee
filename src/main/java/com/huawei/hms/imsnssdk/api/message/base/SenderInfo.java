/*
 * Mutable holder for an alias, a path, a level and a name, with getters and setters; the level
 * starts at zero and the strings start as null. The on-prefixed callbacks, including onMessage,
 * which takes an SNSMessageBase, and onBind, which takes an SnsMessage, all have empty bodies and
 * take effect only when a subclass overrides them.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import com.huawei.appgallery.quicknotekit.SnsMessage;

public class SenderInfo {

    private String alias;
    private String path;

    private int level;

    private String name;

    public int getLevel() {
        return level;
    }

    public void onDone(String onDone) {
    }

    public String getAlias() {
        return alias;
    }

    public void onRetry(String onRetry) {
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void onMessage(SNSMessageBase onMessage) {
    }

    public void onSync(String onSync) {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void onTagged(String onTagged) {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPath() {
        return path;
    }

    public void onBind(SnsMessage onBind) {
    }

    public void setName(String name) {
        this.name = name;
    }
}
