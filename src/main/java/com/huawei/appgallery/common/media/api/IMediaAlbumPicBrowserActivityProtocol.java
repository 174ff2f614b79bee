/*
 * Declares the album picture browser's launch settings: an image count, a size-limit switch with
 * its maximum held in a long, and whether a third party opened the screen.
 */
package com.huawei.appgallery.common.media.api;

import com.huawei.hmf.services.ui.g;

/**
 *  功能： 相册图片浏览界面启动时的配置
 *
 */
public interface IMediaAlbumPicBrowserActivityProtocol extends g{

    void setImageNumber(int imageNumber);

    void setLimitImageSize(boolean limitImageSize);

    void setImageMaxSize(long maxSize);

    void setOpenByThirdParty(boolean openByThirdParty);

    int getImageNumber();

    boolean getLimitImageSize();

    long getImageMaxSize();

    boolean getOpenByThirdParty();
}
