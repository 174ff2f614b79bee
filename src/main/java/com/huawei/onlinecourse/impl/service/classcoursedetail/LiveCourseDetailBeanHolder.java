/*
 * Pulls the learn and hidden card beans out of a detail server response. parseLayoutData scans
 * every layout entry by name and keeps the data list of the last matching entry for each name. It
 * then casts the first element of each non-empty list. The getters return null until a parse finds
 * a matching, non-empty list.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseDetailBeanHolder {
    private CourseLiveCourseDetailHiddenCardBean hiddenCardBean;
    private CourseLiveCourseDetailLearnCardBean learnCardBean;

    /**
     * getHiddenCardBean.
     *
     * @return HiddenCardBean
     */
    public CourseLiveCourseDetailHiddenCardBean getHiddenCardBean() {
        return this.hiddenCardBean;
    }

    public void parseLayoutData(TaskFragment.ServerResult serverResult) {
        ResponseBean responseBean = serverResult.response;
        // Any other response type leaves both fields as they were.
        if (responseBean instanceof BaseDetailResponse) {
            List<BaseDetailResponse.LayoutData> layoutData_ = ((BaseDetailResponse) responseBean).getLayoutData_();
            List learnBeanList = new ArrayList<>();
            List hiddenBeanList = new ArrayList<>();
            // There is no break, so if two entries share a name, the later entry's list replaces
            // the earlier one. A null layout list throws NullPointerException at this loop.
            for (BaseDetailResponse.LayoutData layoutData : layoutData_) {
                if ("livecoursedetaillearncard".equals(
                        layoutData.getLayoutName())) {
                    learnBeanList = layoutData.getDataList();
                }
                if ("livecoursedetailhiddencard".equals(
                        layoutData.getLayoutName())) {
                    hiddenBeanList = layoutData.getDataList();
                }
            }
            // The cast relies on the list holding the expected bean type; any other element type
            // throws ClassCastException. Only the first element is used, and an empty or missing
            // list keeps the previous value.
            if (!ListUtils.isListEmpty(hiddenBeanList)) {
                this.hiddenCardBean = (CourseLiveCourseDetailHiddenCardBean) hiddenBeanList.get(0);
            }
            if (!ListUtils.isListEmpty(learnBeanList)) {
                this.learnCardBean = (CourseLiveCourseDetailLearnCardBean) learnBeanList.get(0);
            }
        }
    }

    public CourseLiveCourseDetailLearnCardBean getLearnCardBean() {
        return this.learnCardBean;
    }
}
