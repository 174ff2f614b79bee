package com.huawei.wisesecurity.keyindex.constant;

/**
 * What a stored key is used for: the three user key pairs, and the two work keys that wrap
 * private keys and group keys. The id is the value of the key table's usage column.
 */
public enum KeyInfoUsage {
    L_KEYPAIR(1, "long term key pair"),
    M_KEYPAIR(2, "middle term key pair"),
    O_KEYPAIR(3, "one time key pair"),
    ENCRYPT_SK(4, "encrypt private key"),
    ENCRYPT_GROUP_KEY(5, "encrypt group key"),
    ;

    private int id;
    private String description;

    KeyInfoUsage(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
