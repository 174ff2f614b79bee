/*
 * Mutable holder for six int version fields. Equality, hashing and text output all use all six
 * fields, so two instances are equal exactly when every field matches.
 */
package com.huawei.wisesecurity.keyindex.config;

public class SDKCryptoVersion {
    private int SK;
    private int CC;
    private int CK;
    private int MC;
    private int SC;
    private int FC;


    /**
     * Arguments are stored in field order with no range checks, so any int is accepted.
     */
    public SDKCryptoVersion(int SK, int CC, int CK, int MC, int SC, int FC) {
        this.SK = SK;
        this.CC = CC;
        this.CK = CK;
        this.MC = MC;
        this.SC = SC;
        this.FC = FC;
    }

    /**
     * Supports a symmetric equals: equals asks the other object whether it accepts this one, so a
     * subclass that overrides this method can refuse to equal plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SDKCryptoVersion;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof SDKCryptoVersion)) {
            return false;
        }

        final SDKCryptoVersion sdkCryptoVersion = (SDKCryptoVersion) other;
        if (!sdkCryptoVersion.canEqual(this)) {
            return false;
        }

        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.getSK() != sdkCryptoVersion.getSK()) {
            return false;
        }

        if (this.getCC() != sdkCryptoVersion.getCC()) {
            return false;
        }

        if (this.getCK() != sdkCryptoVersion.getCK()) {
            return false;
        }

        if (this.getMC() != sdkCryptoVersion.getMC()) {
            return false;
        }

        if (this.getSC() != sdkCryptoVersion.getSC()) {
            return false;
        }

        if (this.getFC() != sdkCryptoVersion.getFC()) {
            return false;
        }

        return true;
    }

    public int getCC() {
        return CC;
    }

    public int getCK() {
        return CK;
    }

    public int getFC() {
        return FC;
    }

    public int getMC() {
        return MC;
    }

    public int getSC() {
        return SC;
    }

    public int getSK() {
        return SK;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each field is folded in with multiplier 59, so equal objects always
        // hash the same. Large results wrap around in int arithmetic.
        final int prime = 59;
        int result = 1;
        result = result * prime + this.getSK();
        result = result * prime + this.getCC();
        result = result * prime + this.getCK();
        result = result * prime + this.getMC();
        result = result * prime + this.getSC();
        result = result * prime + this.getFC();
        return result;
    }

    /**
     * Because of the setters, changing a field after an instance has been placed in a hash-based
     * set or map changes its hash code.
     */
    public void setCC(int CC) {
        this.CC = CC;
    }

    public void setCK(int CK) {
        this.CK = CK;
    }

    public void setFC(int FC) {
        this.FC = FC;
    }

    public void setMC(int MC) {
        this.MC = MC;
    }

    public void setSC(int SC) {
        this.SC = SC;
    }

    public void setSK(int SK) {
        this.SK = SK;
    }

    @Override
    public String toString() {
        // For example: SDKCryptoVersion(SK=1, CC=0, CK=0, MC=0, SC=0, FC=0).
        return "SDKCryptoVersion(SK=" + this.getSK() + ", CC=" + this.getCC() + ", CK="
                + this.getCK() + ", MC=" + this.getMC() + ", SC=" + this.getSC() + ", FC="
                + this.getFC() + ")";
    }
}
