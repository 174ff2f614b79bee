/*
 * Pairs a class, fixed at construction, with a name and an enabled flag that can change later; the
 * name starts as null and the flag as false.
 */
package com.huawei.appgallery.quicknotekit;

public class TypedEntry {
    private Class<?> type;
    private boolean enabled;
    private String name;

    public TypedEntry(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return this.type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return this.name;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
