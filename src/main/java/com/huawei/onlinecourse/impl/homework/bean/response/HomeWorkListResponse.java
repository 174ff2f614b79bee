package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

/**
 * The homework list of a section (client.instanceList).
 */
public class HomeWorkListResponse extends BaseResponseBean {
    @JsonFieldMarker
    private List<HomeWorkItemBean> list;

    @JsonFieldMarker
    private int total;

    public List<HomeWorkItemBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One homework: its id, title and the user's role in it ("teacher" or a student's).
     */
    public static class HomeWorkItemBean extends JsonBean {
        @JsonFieldMarker
        private String id;

        @JsonFieldMarker
        private String role;

        @JsonFieldMarker
        private String title;

        public String getId() {
            return id;
        }

        public String getRole() {
            return role;
        }

        public String getTitle() {
            return title;
        }
    }
}
