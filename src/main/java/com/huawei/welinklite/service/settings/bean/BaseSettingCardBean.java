package com.huawei.welinklite.service.settings.bean;

import android.content.Intent;

import com.huawei.appgallery.foundation.card.base.bean.BaseLocalCardBean;

/**
 * Base bean of the settings cards. Besides the card data it carries the activity result a card
 * waits for (request code, result code, data), which SettingsCardManager copies onto the beans
 * after the settings page gets the result; a request code of -1 means no result is pending.
 */
public class BaseSettingCardBean extends BaseLocalCardBean {
    private static final long serialVersionUID = 4537280466517183514L;

    /**
     * Whether the card may show the divider line under it.
     */
    private boolean enableDivider_ = true;

    private transient int requestCode = -1;

    private transient int resultCode;

    private transient Intent data;

    public boolean isEnableDivider() {
        return enableDivider_;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
