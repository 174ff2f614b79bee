/*
 * Declares how the album picture browser hands back the list of source paths for upload.
 */
package com.huawei.appgallery.common.media.api;

import com.huawei.hmf.services.ui.g;

import java.util.List;

/**
 *  功能： 获取返回的上传源文件路径
 *
 */
public interface IMediaAlbumPicBrowserActivityResult extends g{

    void setUploadSourcePath(List<String> paths);

    List<String> getUploadSourcePath();
}
