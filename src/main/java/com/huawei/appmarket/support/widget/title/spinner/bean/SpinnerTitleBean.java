package com.huawei.appmarket.support.widget.title.spinner.bean;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerBaseTitleBean;

/**
 * Bean of the title type "only_spinner_title": a title that is just the spinner of its
 * SpinnerInfo.
 */
public class SpinnerTitleBean extends SpinnerBaseTitleBean {
    private static final long serialVersionUID = 1L;
}
