/*
 * Picks the hidden-card bean out of a detail page's server response and keeps it for later reads.
 * loadHiddenCard scans the response's layout list for the "classdetailhiddencard" layout and
 * stores the first element of that layout's data list, which getHiddenCardBean then returns.
 */
package com.huawei.onlinecourse.impl.service.classdetail.control;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.service.classdetail.card.classdetailhiddencard.ClassDetailHiddenCardBean;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailHiddenCardHolder {

    /**
     * Stays null until a load finds a non-empty hidden-card layout; a later load with no such
     * layout leaves the previous bean in place.
     */
    private ClassDetailHiddenCardBean hiddenCardBean;

    public ClassDetailHiddenCardBean getHiddenCardBean() {
        return hiddenCardBean;
    }

    public void loadHiddenCard(TaskFragment.ServerResult serverResult) {
        ResponseBean response = serverResult.response;
        // Responses of any other type are ignored, so the stored bean is left unchanged.
        if (response instanceof BaseDetailResponse) {
            List layoutData_ = ((BaseDetailResponse) response).getLayoutData_();
            List arrayList = new ArrayList();
            for (BaseDetailResponse.LayoutData layoutData : (List<BaseDetailResponse.LayoutData>) layoutData_) {
                // A later layout with the same name replaces an earlier one, so the last match
                // wins.
                if ("classdetailhiddencard".equals(layoutData.getLayoutName())) {
                    arrayList = layoutData.getDataList();
                }
            }
            // When no layout matched, the list is still the empty one created above, so nothing is
            // stored.
            if (!ListUtils.isListEmpty(arrayList)) {
                this.hiddenCardBean = (ClassDetailHiddenCardBean) arrayList.get(0);
            }
        }
    }
}
