// Stands in for the quick-card engine's ExtensionManager (not served): keeps the interface whose methods card
// scripts get as global functions.
package com.huawei.quickcard.extension;

public enum ExtensionManager {
    INSTANCE;

    private volatile Class<?> jsFunctionTemplate;

    /**
     * Sets the interface of the global functions; each of its methods becomes a function of every card scope.
     */
    public void init(Class<?> template) {
        this.jsFunctionTemplate = template;
    }

    /**
     * The interface given to init, or null before init.
     */
    public Class<?> getJsFunctionTemplate() {
        return jsFunctionTemplate;
    }
}
