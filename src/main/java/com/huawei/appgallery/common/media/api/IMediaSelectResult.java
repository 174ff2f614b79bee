/*
 * Declares the result of a media selection: the chosen OriginalMediaBean items and an ArrayList of
 * string data, each of which can be read and set.
 */
package com.huawei.appgallery.common.media.api;

import com.huawei.hmf.services.ui.g;

import java.util.ArrayList;
import java.util.List;

/**
 *  媒体选择结果: 包括所有被选媒体项
 *  以及文件路径
 *
 */
public interface IMediaSelectResult extends g {
    List<OriginalMediaBean> getSelectedMedias();
    ArrayList<String> getData();
    void setData(ArrayList<String> data);
    void setSelectedMedias(List<OriginalMediaBean> selectedMedias);
}
