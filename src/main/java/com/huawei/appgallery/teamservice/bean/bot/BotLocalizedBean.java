/*
 * One language's variant of a bot's display data: name, description, light and dark icons, and a
 * preview, tagged with a language and an int isDefault value. It declares no accessors.
 */
package com.huawei.appgallery.teamservice.bean.bot;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * 本地化信息
 */
public class BotLocalizedBean extends JsonBean {
    @JsonFieldMarker
    private String language;

    @JsonFieldMarker
    private int isDefault;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String desc;

    @JsonFieldMarker
    private String icon;

    @JsonFieldMarker
    private String iconDark;

    @JsonFieldMarker
    private String preview;
}
