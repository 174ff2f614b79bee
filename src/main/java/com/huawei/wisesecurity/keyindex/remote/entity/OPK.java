/*
 * Pairs an opk string with its opkIdx, set once in the constructor and read through Lombok
 * getters.
 */
package com.huawei.wisesecurity.keyindex.remote.entity;

import lombok.Getter;

@Getter
public class OPK {
    private String opk;
    private int opkIdx;

    public OPK(String opk, int opkIdx) {
        this.opk = opk;
        this.opkIdx = opkIdx;
    }
}
