/*
 * Collects the outcome of encrypting group keys for several recipients. The successful GroupKey
 * entries and the FailInfo entries for failures are kept in separate lists, next to the epk and
 * lpk strings. The type is a plain mutable holder with no validation.
 */
package com.huawei.wisesecurity.keyindex.entity.groupkey;

import java.util.List;

/**
 * 群组密钥加密信息
 */
public class EncryptGroupKeyResult {

    /**
     * 加密成功的群组密钥信息
     */
    private List<GroupKey> groupKeys;

    /**
     * 加密失败的群组密钥信息
     */
    private List<FailInfo> failInfos;

    /**
     * 本端临时公钥
     */
    private String epk;

    /**
     * Has no constraint or null check; whatever the constructor or setLpk receives is returned as
     * is.
     */
    private String lpk;


    public EncryptGroupKeyResult(List<GroupKey> groupKeys,
                                 List<FailInfo> failInfos, String epk, String lpk) {
        // The lists are stored by reference, so later changes to the caller's lists show through
        // getGroupKeys and getFailInfos.
        this.groupKeys = groupKeys;
        this.failInfos = failInfos;
        this.epk = epk;
        this.lpk = lpk;
    }

    public String getEpk() {
        return epk;
    }

    public List<FailInfo> getFailInfos() {
        return failInfos;
    }

    public List<GroupKey> getGroupKeys() {
        return groupKeys;
    }

    public String getLpk() {
        return lpk;
    }

    public void setEpk(String epk) {
        this.epk = epk;
    }

    public void setFailInfos(List<FailInfo> failInfos) {
        this.failInfos = failInfos;
    }

    public void setGroupKeys(List<GroupKey> groupKeys) {
        this.groupKeys = groupKeys;
    }

    public void setLpk(String lpk) {
        this.lpk = lpk;
    }
}
