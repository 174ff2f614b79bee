/*
 * Serializable card bean holding the JSON-mapped title and grading policy text that
 * ApprovalCriteriaListCard displays and sends on.
 */
package com.huawei.onlinecourse.impl.service.approvalcriteria.card;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;

public class ApprovalCriteriaListCardBean extends BaseCardBean implements Serializable {

    /**
     * A fixed serialization id keeps serialized instances compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = -3629981539202871483L;

    /**
     * The JSON marker lets the JSON kit fill this field when it parses the bean.
     */
    @JsonFieldMarker
    private String gradePolicy;

    @JsonFieldMarker
    private String title;

    public String getGradePolicy() {
        return gradePolicy;
    }

    public String getTitle() {
        return title;
    }

    public void setGradePolicy(String gradePolicy) {
        this.gradePolicy = gradePolicy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
