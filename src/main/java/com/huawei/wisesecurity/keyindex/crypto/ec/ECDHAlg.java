/*
 * Names the ECDH variants by how many key exchanges each performs: one, two or four.
 */
package com.huawei.wisesecurity.keyindex.crypto.ec;

public enum ECDHAlg {
    SINGLE(1), EXCHANGE_TWICE(2), EXCHANGE_FOURTH(4);


    private int exchangeTimes;

    ECDHAlg(int exchangeTimes){
        this.exchangeTimes = exchangeTimes;
    }

    public int getExchangeTimes() {
        return exchangeTimes;
    }
}
