/*
 * Carries four integer settings that KiContext.getCommonCfg returns: heartbeatInterval, OTKCount,
 * OTKTtl and uploadOTKThreshold. The no-argument constructor leaves all four at zero, and the
 * four-argument one sets them in that order. Two instances are equal exactly when all four values
 * match, and hashCode folds them in the same order.
 */
package com.huawei.wisesecurity.keyindex.config;

/**
 * CommonCfg
 */
@lombok.Data
public class CommonCfg {

    private int heartbeatInterval;
    private int OTKCount;
    private int OTKTtl;
    private int uploadOTKThreshold;

    public CommonCfg() {
    }

    /**
     * The arguments are four positional ints of one type, so swapping two still compiles; keep the
     * order heartbeatInterval, OTKCount, OTKTtl, uploadOTKThreshold.
     */
    public CommonCfg(int heartbeatInterval, int OTKCount, int OTKTtl, int uploadOTKThreshold) {
        this.heartbeatInterval = heartbeatInterval;
        this.OTKCount = OTKCount;
        this.OTKTtl = OTKTtl;
        this.uploadOTKThreshold = uploadOTKThreshold;
    }

    /**
     * equals calls this on the other object, so both sides must accept each other's type before
     * the fields are compared.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CommonCfg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CommonCfg)) {
            return false;
        }
        CommonCfg other = (CommonCfg) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        if (this.getHeartbeatInterval() != other.getHeartbeatInterval()) {
            return false;
        }
        if (this.getOTKCount() != other.getOTKCount()) {
            return false;
        }
        if (this.getOTKTtl() != other.getOTKTtl()) {
            return false;
        }
        if (this.getUploadOTKThreshold() != other.getUploadOTKThreshold()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // int overflow simply wraps, which does not matter for a hash; e.g. all four at zero gives
        // 59, 3481, 205379 and finally 12117361.
        result = result * 59 + this.getHeartbeatInterval();
        result = result * 59 + this.getOTKCount();
        result = result * 59 + this.getOTKTtl();
        result = result * 59 + this.getUploadOTKThreshold();
        return result;
    }

    public int getHeartbeatInterval() {
        return this.heartbeatInterval;
    }

    public int getOTKCount() {
        return this.OTKCount;
    }

    public int getOTKTtl() {
        return this.OTKTtl;
    }

    public int getUploadOTKThreshold() {
        return this.uploadOTKThreshold;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setOTKCount(int OTKCount) {
        this.OTKCount = OTKCount;
    }

    public void setOTKTtl(int OTKTtl) {
        this.OTKTtl = OTKTtl;
    }

    public void setUploadOTKThreshold(int uploadOTKThreshold) {
        this.uploadOTKThreshold = uploadOTKThreshold;
    }

    @Override
    public String toString() {
        return "CommonCfg(heartbeatInterval=" + this.getHeartbeatInterval() + ", OTKCount=" + this.getOTKCount()
                + ", OTKTtl=" + this.getOTKTtl() + ", uploadOTKThreshold=" + this.getUploadOTKThreshold() + ")";
    }
}
