/*
 * Adds large-image browse settings to the media-select settings: the image list, a group name and
 * the index to start browsing from.
 */
package com.huawei.appgallery.common.media.api;

import java.util.List;

/**
 *  大图浏览协议：浏览的图片、分组名及起始位置
 *
 */
public interface IImageBrowseProtocol extends IMediaSelectProtocol{
    void setBrowseStartPostion(int position);
    void setBrowseGroupName(String name);
    int getBrowseStartPostion();
    String getBrowseGroupName();
    void setBrowseImages(List<OriginalMediaBean> medias);
    List<OriginalMediaBean> getBrowseImages();
}
