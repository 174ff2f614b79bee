package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;
import com.huawei.phoneservice.faq.base.util.FaqSdk;

import java.io.Serializable;

/**
 * Device details sent under the MemberAlias keys. Serializable, so every field must stay
 * serializable.
 */
public class DeviceInfoRequest implements Serializable {

    @MemberAlias("appID")
    private String appId;

    @MemberAlias("shaSN")
    private String shaSn;

    @MemberAlias("model")
    private String model;

    @MemberAlias("romVersion")
    private String romVersion;

    @MemberAlias("emuiVersion")
    private String emuiVersion;

    @MemberAlias("osVersion")
    private String osVersion;

    @MemberAlias("countryCode")
    private String countryCode;

    public DeviceInfoRequest(String shaSn, String countryCode) {
        // The SDK values are read once here; later changes to them do not reach an existing
        // instance.
        this.appId = FaqSdk.getSdk().getSdk("logServerAppId");
        this.shaSn = shaSn;
        this.model = FaqSdk.getSdk().getSdk("model");
        this.romVersion = FaqSdk.getSdk().getSdk("romVersion");
        this.emuiVersion = FaqSdk.getSdk().getSdk("emuiVersion");
        this.osVersion = FaqSdk.getSdk().getSdk("osVersion");
        this.countryCode = countryCode;
    }
}
