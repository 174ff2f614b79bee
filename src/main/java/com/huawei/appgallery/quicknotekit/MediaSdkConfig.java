package com.huawei.appgallery.quicknotekit;

/**
 * User info provider of the live cast session. Its country code is what the media SDK's GRS lookup is
 * initialised with before the live cast service is created.
 */
public class MediaSdkConfig extends WeLinkUserInfoProvider {
    public MediaSdkConfig() {
        super("LIVECAST");
    }

    public String getInitParams() {
        return getCountryCode();
    }
}
