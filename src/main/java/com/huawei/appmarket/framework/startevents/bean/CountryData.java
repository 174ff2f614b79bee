package com.huawei.appmarket.framework.startevents.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * One supported country of the startup reply; the list is stored as it came.
 */
public class CountryData extends JsonBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
