/*
 * Declares the full media multi-select request, which IImageBrowseProtocol builds on. Each setting
 * comes as a setter with a matching getter: type filters, extension filters, count and byte-size
 * limits, the system-picker and multi-select states, and a head-image flag. The list of selected
 * images also travels in the request.
 */
package com.huawei.appgallery.common.media.api;

import com.huawei.hmf.services.ui.g;

import java.util.List;

/**
 *  媒体多选请求参数：用以设置媒体多选的相关参数，
 *  支持的媒体文件类型mediaType或mimeTypes（Mime类型）；允许的媒体文件过滤的扩展名checkFileExtendNames，
 *  最大可选数量maxSelectSize等
 */

public interface IMediaSelectProtocol extends g {
    void setMediaType(String mediaType);
    void setMimeTyes(String[] mimeTypes);
    void setMimeType(String mimeType);
    void setCheckFileExtendNames(String[] extendNames);
    void setMaxSelectSize(int maxSelectSize);
    void setMaxSelectFileSize(long maxSelectFileSize);
    void setOpenSystemFileSelectState(int state);
    void setMultipleState(int multipleState);     //设置多选功能状态
    String getMediaType();
    String[] getMimeTyes();
    String getMimeType();
    String[] getCheckFileExtendNames();
    int getMaxSelectSize();
    /**
     * The getter and setter here exchange a List of OriginalMediaBean, the same element type that
     * IMediaSelectResult returns.
     */
    List<OriginalMediaBean> getSelectedImages();
    void setSelectedImages(List<OriginalMediaBean> selectedImages);
    long getMaxSelectFileSize();
    int getOpenSystemFileSelectState();
    int getMultipleState();
    void setSelectForHeadImg(boolean selectForHeadImg);
    boolean getSelectForHeadImg();
}
