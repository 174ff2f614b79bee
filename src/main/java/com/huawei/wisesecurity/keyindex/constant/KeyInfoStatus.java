/*
 * Key status values, each tied to a fixed integer id from 0 to 3 that getId returns.
 */
package com.huawei.wisesecurity.keyindex.constant;

public enum KeyInfoStatus {
    USED(0),
    NORMAL(1),
    UN_REGISTERED(2),
    REGISTERED(3);

    private int id;

    KeyInfoStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
