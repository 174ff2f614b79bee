/*
 * Holds DSA domain values (prime, subgroup order and generator) plus validation parameters, as a
 * BouncyCastle CipherParameters. Equality and hashing use only the three numbers.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

public class DsaKeyParameters
        implements org.bouncycastle.crypto.CipherParameters {
    private BigInteger generator;
    private BigInteger prime;
    private BigInteger subgroupOrder;
    private DsaValidationParameters params;

    /**
     * Arguments come in the order prime, subgroup order, generator, which differs from the order
     * of the field declarations.
     */
    public DsaKeyParameters(BigInteger prime, BigInteger subgroupOrder, BigInteger generator,
                            DsaValidationParameters params) {
        this.generator = generator;
        this.prime = prime;
        this.subgroupOrder = subgroupOrder;
        this.params = params;
    }

    public BigInteger getGenerator() {
        return generator;
    }

    public BigInteger getPrime() {
        return prime;
    }

    public BigInteger getSubgroupOrder() {
        return subgroupOrder;
    }

    public DsaValidationParameters getParams() {
        return params;
    }

    /**
     * Compares only prime, subgroup order and generator, so two objects that differ only in their
     * validation parameters are equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof DsaKeyParameters)) {
            return false;
        }

        DsaKeyParameters otherParams = (DsaKeyParameters)obj;

        return otherParams.getPrime().equals(prime)
                && otherParams.getSubgroupOrder().equals(subgroupOrder)
                && otherParams.getGenerator().equals(generator);
    }

    /**
     * XOR of the three hashes, leaving params out in the same way equals does so that equal
     * objects hash alike.
     */
    public int hashCode() {
        return getPrime().hashCode() ^ getSubgroupOrder().hashCode() ^ getGenerator().hashCode();
    }
}
