// Stand-in for the key-foundation (KFS) SDK's DigestAlg: the digest algorithms it offers.
package com.huawei.wisesecurity.kfs.crypto.digest;

public enum DigestAlg {
    SHA256("SHA-256");

    private final String name;

    DigestAlg(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
