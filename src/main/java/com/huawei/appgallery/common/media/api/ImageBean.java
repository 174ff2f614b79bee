/*
 * Serializable holder for one image's thumbnail, pixel height and width, and image URL, filled
 * through setters after the empty constructor.
 */
package com.huawei.appgallery.common.media.api;

import java.io.Serializable;

/**
 *  功能：图片信息，包括缩略图、宽高及图片地址
 *
 */
public class ImageBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable; changing it makes
     * them fail to deserialize.
     */
    private static final long serialVersionUID = 2554820696135823767L;
    private String thumbnail;
    /**
     * Width and height stay 0 until their setters run.
     */
    private int heigth;
    private int width;
    private String imgUrl;

    public ImageBean(){}

    public int getHeigth() {
        return heigth;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
