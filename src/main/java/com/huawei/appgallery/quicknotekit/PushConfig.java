/*
 * Immutable push settings, built through Builder2. The Builder2 constructor that takes a user id
 * fills app id, language and switch from the current PushSettings; the setters can override them
 * before build copies the fields into final fields. countryCode has no default from PushSettings
 * and stays null unless set.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.pushservice.impl.PushSettings;

public class PushConfig {

    public final String userId;

    public final String appId;

    public final String language;

    public final String countryCode;

    public final boolean pushSwitch;

    /**
     * Package-private, so callers get instances through Builder2.build.
     */
    PushConfig(PushConfig.Builder2 builder) {
        userId = builder.userId;
        appId = builder.appId;
        language = builder.language;
        pushSwitch = builder.pushSwitch;
        countryCode = builder.countryCode;
    }

    public static class Builder2 {
        String userId;
        String appId;
        String language;
        String countryCode;
        boolean pushSwitch;

        public Builder2(PushConfig.Builder2 builder2) {
            this.userId = builder2.userId;
            this.appId = builder2.appId;
            this.language = builder2.language;
            this.pushSwitch = builder2.pushSwitch;
        }

        public Builder2(String userIdParam) {
            this.userId = userIdParam;
            this.appId = PushSettings.getInstance().getAppId();
            this.language = PushSettings.getInstance().getLanguage();
            this.pushSwitch = PushSettings.getInstance().isPushSwitch();
        }

        /**
         * Each setter returns this so calls chain, for example new
         * Builder2(id).appId(a).pushSwitch(true).build().
         */
        public PushConfig.Builder2 appId(String val) {
            this.appId = val;
            return this;
        }


        public PushConfig.Builder2 appLanguage(String val) {
            this.language = val;
            return this;
        }

        public PushConfig.Builder2 countryCode(String val){
            this.countryCode = val;
            return this;
        }

        public PushConfig.Builder2 pushSwitch(boolean val){
            this.pushSwitch = val;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }

}
