package com.huawei.appgallery.common.media.api;

import com.huawei.hmf.services.ui.g;

import java.util.List;

/**
 * Result of the image browser: the media still selected when it closes.
 */
public interface IImageBrowseResult extends g {
    List<OriginalMediaBean> getSelectedMedias();

    void setSelectedMedias(List<OriginalMediaBean> selectedMedias);
}
