/*
 * A chainable builder whose every setter ignores its argument and returns the same instance; it
 * keeps no state, so the order of calls makes no difference.
 */
package com.huawei.appgallery.quicknotekit;

class OptionBuilder {
    public OptionBuilder() {}

    public OptionBuilder setSize(int size) {
        return this;
    }

    public OptionBuilder setTimestamp(long value) {
        return this;
    }

    public OptionBuilder setCount(int count) {
        return this;
    }

    public OptionBuilder setId(long id) {
        return this;
    }

    public OptionBuilder setFlags(int flags) {
        return this;
    }

    public OptionBuilder setMode(int mode) {
        return this;
    }

    public OptionBuilder setLimit(int limit) {
        return this;
    }
}
