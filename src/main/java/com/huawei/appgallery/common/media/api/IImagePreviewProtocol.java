/*
 * Declares accessors for an image preview request: the ImageBean list to show, a starting offset,
 * and the destination path for saving.
 */
package com.huawei.appgallery.common.media.api;

import com.huawei.hmf.services.ui.g;

import java.util.ArrayList;

/**
 * 图片预览协议：预览的图片、偏移位置及保存路径
 * 结构：extends {@link g}
 */

public interface IImagePreviewProtocol extends g {
    ArrayList<ImageBean> getImageBeans();
    void setImageBeans(ArrayList<ImageBean> imageBeans);
    void setOffset(int offset);
    int getOffset();
    void setSavePath(String destURi);
    String getSavePath();
}
