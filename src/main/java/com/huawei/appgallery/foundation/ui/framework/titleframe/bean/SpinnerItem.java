/*
 * One spinner option with a display name, a parameter and a value, each marked for JSON handling
 * and also Java-serializable; the accessors carry trailing-underscore names while the fields do
 * not.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;

public class SpinnerItem extends JsonBean implements Serializable {
    private static final long serialVersionUID = -3188441057109426680L;
    @JsonFieldMarker
    private String name;
    @JsonFieldMarker
    private String para;
    @JsonFieldMarker
    private String value;

    public String getName_() {
        return name;
    }
    public String getPara_() {
        return para;
    }
    public String getValue_() {
        return value;
    }
    public void setName_(String name_) {
        this.name = name_;
    }
    public void setPara_(String para_) {
        this.para = para_;
    }
    public void setValue_(String value_) {
        this.value = value_;
    }

    /**
     * Valid only when both para and name are non-null and non-empty; value is never checked, so an
     * item with a null value still passes.
     */
    public boolean isValid() {
        return (!TextUtils.isEmpty(this.para) && !TextUtils.isEmpty(this.name));
    }
}
