/*
 * Converts between a list of selected media and a map keyed by media id. The map form records each
 * item's 1-based position in the list. The list form is rebuilt by sorting those entries.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OriginalMediaBean工具类
 *
 */
public class SelectedMediaUtils {
    /**
    * 将List<OriginalMediaBean>结构转化为HashMap<Integer, SelectedMediaInfo>结构
    *
    * @param originalMediaBeanList 媒体数据集合
    * @return 已选媒体信息对象
    */
    public static HashMap<Integer, SelectedMediaInfo> toSelectedMediaMap(List<OriginalMediaBean> originalMediaBeanList) {
        HashMap<Integer, SelectedMediaInfo> selectedMediaMap = new HashMap<>();
        // A null list gives an empty map rather than null.
        if (null == originalMediaBeanList) {
            return selectedMediaMap;
        }
        for (int i = 0; i < originalMediaBeanList.size(); i++) {
            OriginalMediaBean bean = originalMediaBeanList.get(i);
            SelectedMediaInfo selectedMediaInfo = new SelectedMediaInfo();
            // Positions start at 1: for a list [a, b], a gets index 1 and b gets index 2.
            selectedMediaInfo.index = i + 1;
            selectedMediaInfo.originalMediaBean = bean;
            // Beans with the same id overwrite each other, so the later bean and its higher index
            // are kept.
            selectedMediaMap.put(bean.getId(), selectedMediaInfo);
        }
        return selectedMediaMap;
    }

    /**
    * 将HashMap<Integer, SelectedMediaInfo>结构转化为List<OriginalMediaBean>结构
    *
    * @param selectedMediaMap 原始媒体信息集合
    * @return 媒体数据对象
    */
    public static List<OriginalMediaBean> toMediaList(Map<Integer, SelectedMediaInfo> selectedMediaMap) {
        List<OriginalMediaBean> originalMediaBeanList = new ArrayList<>();
        // The map must not be null; an empty map yields an empty list.
        Collection<SelectedMediaInfo> values = selectedMediaMap.values();
        // The values are copied into an array-backed list, so sorting reorders the copy and leaves
        // the map unchanged.
        List<SelectedMediaInfo> list = Arrays.asList(values.toArray(new SelectedMediaInfo[values.size()]));
        // Order follows SelectedMediaInfo's own compareTo.
        Collections.sort(list);
        for (SelectedMediaInfo info : list) {
            originalMediaBeanList.add(info.originalMediaBean);
        }
        return originalMediaBeanList;
    }
}
