/*
 * Orders homework items by view type ascending, then by add time ascending within the same view
 * type. Example: an item of type 0 sorts before one of type 1, whatever their add times.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;

import java.io.Serializable;
import java.util.Comparator;

public class JobComparetor implements Comparator<HomeworkItemBean>, Serializable {
    private static final long serialVersionUID = 683774165851462158L;

    @Override
    public int compare(HomeworkItemBean firstJob, HomeworkItemBean secondJob) {
        if (firstJob.getViewType() == secondJob.getViewType()) {
            return Long.compare(firstJob.getAddTime(), secondJob.getAddTime());
        } else {
            return Integer.compare(firstJob.getViewType(), secondJob.getViewType());
        }
    }
}
