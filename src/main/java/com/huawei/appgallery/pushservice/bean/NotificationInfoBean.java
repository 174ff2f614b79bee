/*
 * Plain data holder for one notification's properties: eleven private fields, each with a getter
 * and a setter that read or write it directly. No check, conversion or link between values is made
 * here. String fields stay null and int fields stay 0 until they are set.
 */
package com.huawei.appgallery.pushservice.bean;

public class NotificationInfoBean {
    private int bn;
    private String bpn;
    private String ei;
    private String groupId;
    private String mc;
    private int mt;
    private String mid;
    private int nt;
    private String tl;
    private int tonc;
    private String uri;

    public int getBn() {
        return this.bn;
    }

    public String getBpn() {
        return this.bpn;
    }

    public String getEi() {
        return this.ei;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getMc() {
        return this.mc;
    }

    public String getMid() {
        return this.mid;
    }

    public int getMt() {
        return this.mt;
    }

    public int getNt() {
        return this.nt;
    }

    public String getTl() {
        return this.tl;
    }

    public int getTonc() {
        return this.tonc;
    }

    public String getUri() {
        return this.uri;
    }

    /**
     * Setters store the given value as is, including null for the String fields.
     */
    public void setBn(int i) {
        this.bn = i;
    }

    public void setBpn(String str) {
        this.bpn = str;
    }

    public void setEi(String str) {
        this.ei = str;
    }

    public void setGroupId(String str) {
        this.groupId = str;
    }

    public void setMc(String str) {
        this.mc = str;
    }

    public void setMid(String str) {
        this.mid = str;
    }

    public void setMt(int i) {
        this.mt = i;
    }

    public void setNt(int i) {
        this.nt = i;
    }

    public void setTl(String str) {
        this.tl = str;
    }

    public void setTonc(int i) {
        this.tonc = i;
    }

    public void setUri(String str) {
        this.uri = str;
    }
}
