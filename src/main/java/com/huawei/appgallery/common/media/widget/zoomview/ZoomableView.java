package com.huawei.appgallery.common.media.widget.zoomview;

/**
 * 标识接口
 */
public interface ZoomableView {

}
