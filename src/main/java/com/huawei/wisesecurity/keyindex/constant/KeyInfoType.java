/*
 * Key info kinds, each with an id from 1 to 4, a name equal to its constant's name, and an
 * algorithm string: EC for the three key pairs, and AES/GCM/NoPadding for the work key.
 */
package com.huawei.wisesecurity.keyindex.constant;

public enum KeyInfoType {
    L_KEYPAIR(1, "L_KEYPAIR", "EC"),
    M_KEYPAIR(2, "M_KEYPAIR", "EC"),
    O_KEYPAIR(3, "O_KEYPAIR", "EC"),
    WORK_KEY(4, "WORK_KEY", "AES/GCM/NoPadding"),
    ;

    private int id;
    private String name;
    private String algorithm;

    KeyInfoType(int id, String name, String algorithm) {
        this.id = id;
        this.name = name;
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
