/*
 * Holds the background image details for joining through the signed interface: a metadata file
 * reference and a resource URL. Both are plain strings, stored and returned unchanged.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

/**
 * 签名接口入会的背景图信息
 *
 */
public class BackGround {
    private String metaFile;
    private String resUrl;

    public String getMetaFile() {
        return metaFile;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setMetaFile(String metaFile) {
        this.metaFile = metaFile;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
