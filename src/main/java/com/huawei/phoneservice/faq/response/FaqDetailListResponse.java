package com.huawei.phoneservice.faq.response;

import com.huawei.appgallery.quicknotekit.MemberAlias;

import java.util.List;

/**
 * Page numbers are strings. curPage has a setter but no getter, and the list holds
 * FaqKnowSearchDetail items.
 */
public class FaqDetailListResponse {
    @MemberAlias("curPage")
    private String curPage;
    @MemberAlias("totalPage")
    private String totalPage;

    @MemberAlias("detailList")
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
