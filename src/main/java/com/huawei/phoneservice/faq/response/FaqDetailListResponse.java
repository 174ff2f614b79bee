/*
 * Carries one page of FAQ detail entries under "detailList". The current and total page numbers
 * stay as the raw JSON strings, so callers must parse them before doing arithmetic. The setters
 * let code build or adjust a page without going through Gson.
 */
package com.huawei.phoneservice.faq.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqDetailListResponse {
    @SerializedName("curPage")
    private String curPage;
    @SerializedName("totalPage")
    private String totalPage;

    @SerializedName("detailList")
    private List<FaqKnowSearchDetail> detailList;

    public List<FaqKnowSearchDetail> getDetailList() {
        return detailList;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setDetailList(List<FaqKnowSearchDetail> detailList) {
        this.detailList = detailList;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

}
