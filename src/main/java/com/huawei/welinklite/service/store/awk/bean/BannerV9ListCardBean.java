/*
 * Card bean that carries the banner pages. BannerV9Card passes getList_() to its pager adapter and
 * rebinds the indicator to the list's size.
 */
package com.huawei.welinklite.service.store.awk.bean;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;

import java.util.List;

public class BannerV9ListCardBean extends BaseDistCardBean {
    private static final long serialVersionUID = 3375980638142926705L;
    private List<BannerV9CardBean> list_;

    public List<BannerV9CardBean> getList_() {
        return list_;
    }

    public void setList_(List<BannerV9CardBean> list_) {
        this.list_ = list_;
    }

}
