/*
 * Title bean that adds spinner settings; getSpinnerInfo returns null until spinnerInfo_ is
 * assigned, and no setter exists here.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

public class SpinnerBaseTitleBean extends BaseTitleBean {
    private static final long serialVersionUID = 8701481030408175590L;
    /**
     * Starts as null; filled by JSON parsing.
     */
    private SpinnerInfo spinnerInfo_ = null;

    public SpinnerInfo getSpinnerInfo() {
        return spinnerInfo_;
    }

}
