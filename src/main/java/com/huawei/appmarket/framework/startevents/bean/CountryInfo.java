package com.huawei.appmarket.framework.startevents.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * The countries the server supports, as sent in the startup reply.
 */
public class CountryInfo extends JsonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CountryData> countryList_;

    public List<CountryData> getCountryList() {
        return countryList_;
    }
}
