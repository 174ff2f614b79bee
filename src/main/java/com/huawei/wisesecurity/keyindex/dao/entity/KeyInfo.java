/*
 * Holds one row of the KEY_INFO table as a plain mutable object that KeyInfoDao fills from a
 * cursor and reads back when binding statements. The boxed id can be null before the row is
 * inserted. The primitive int and long fields back NOT NULL columns. The String fields back
 * nullable TEXT columns and stay null when a column is NULL.
 */
package com.huawei.wisesecurity.keyindex.dao.entity;

public class KeyInfo {
    /**
     * Null until the row is inserted; KeyInfoDao.updateKeyAfterInsert then stores the generated
     * row id here.
     */
    private Long id;
    private String uid;
    private String alias;
    /**
     * Primitive, so it is never null and is always written, including a default of 0.
     */
    private int keyType;
    private String skValue;
    private String pkValue;
    private String skIv;
    private int keyIdx;
    private int status;
    private int usage;
    private long usedTime;
    /**
     * ext1 to ext5 map the EXT1 to EXT5 columns; a null here is stored as SQL NULL.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;

    /**
     * Leaves id and all strings null and every number 0; saving such an object still writes 0 into
     * each NOT NULL column.
     */
    public KeyInfo() {
    }

    /**
     * Parameters follow the column order 0 to 15, which lets KeyInfoDao.readEntity pass cursor
     * values straight through by position.
     */
    public KeyInfo(Long id, String uid, String alias, int keyType, String skValue, String pkValue, String skIv,
                   int keyIdx, int status, int usage, long usedTime, String ext1, String ext2,
                   String ext3, String ext4, String ext5) {
        this.id = id;
        this.uid = uid;
        this.alias = alias;
        this.keyType = keyType;
        this.skValue = skValue;
        this.pkValue = pkValue;
        this.skIv = skIv;
        this.keyIdx = keyIdx;
        this.status = status;
        this.usage = usage;
        this.usedTime = usedTime;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.ext4 = ext4;
        this.ext5 = ext5;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getExt1() {
        return this.ext1;
    }

    public String getExt2() {
        return this.ext2;
    }

    public String getExt3() {
        return this.ext3;
    }

    public String getExt4() {
        return this.ext4;
    }

    public String getExt5() {
        return this.ext5;
    }

    public Long getId() {
        return this.id;
    }

    public int getKeyIdx() {
        return this.keyIdx;
    }

    public int getKeyType() {
        return this.keyType;
    }

    public String getPkValue() {
        return this.pkValue;
    }

    public String getSkIv() {
        return this.skIv;
    }

    public String getSkValue() {
        return this.skValue;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUid() {
        return this.uid;
    }

    public int getUsage() {
        return this.usage;
    }

    public long getUsedTime() {
        return this.usedTime;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    /**
     * Setting null makes KeyInfoDao.hasKey report false, so the next insert lets the database
     * assign a new id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyIdx(int keyIdx) {
        this.keyIdx = keyIdx;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    public void setSkIv(String skIv) {
        this.skIv = skIv;
    }

    public void setSkValue(String skValue) {
        this.skValue = skValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }
}
