/*
 * Holds a PRIVACY-tagged list of PolicyBean items and an int total, each set and read on its own.
 * Each PolicyBean pairs a gradePolicy string with a title and also keeps a boolean selected flag.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class PolicyListResponse extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private List<PolicyBean> data;

    /**
     * A primitive int, so it reads 0 when never set; nothing ties it to the size of data.
     */
    @JsonFieldMarker
    private int total;

    public List<PolicyBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<PolicyBean> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class PolicyBean extends JsonBean {

        @JsonFieldMarker
        private String gradePolicy;

        @JsonFieldMarker
        private String title;

        /**
         * Unlike its two siblings, this field is not JSON-marked. It starts false and is changed
         * through setSelected.
         */
        private boolean isSelected;

        public String getGradePolicy() {
            return gradePolicy;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setGradePolicy(String gradePolicy) {
            this.gradePolicy = gradePolicy;
        }

        /**
         * The parameter is named selected, so the field can be assigned without a this. qualifier.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
