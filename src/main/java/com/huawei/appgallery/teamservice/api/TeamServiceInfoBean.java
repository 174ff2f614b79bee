/*
 * Response bean for one group service: name, description, icon and iconDark, ordering and
 * visibility ints, an entry URI and a nested per-platform URI. It extends BaseResponseBean, and
 * every field carries JsonFieldMarker. Four fields also carry the PRIVACY SecurityAnnotation:
 * appId, entryUri, id and the nested uri. Nothing is initialized, so strings and the nested bean
 * read as null and ints read as 0 until they are set. toString prints only the name.
 */
package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class TeamServiceInfoBean extends BaseResponseBean {
    /**
     * Kept as a string, unlike the numeric id further down.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String appId;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int appType;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int countrySelected;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int highlight;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String icon;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String iconDark;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String language;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String name;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int order;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String sites;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int visible;
    /**
     * Nested object reached as getPlatformUri().getAndroid().getUri(); any step can be null, so
     * check each level before chaining.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private PlatformUriBean platformUri;
    /**
     * An int, the same type as the DISPLAY_AT constants in TeamApi and TeamServiceApi, whose
     * values run from -1 to 6.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int displayAt;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String entryUri;
    /**
     * A long, matching the long serviceId taken by the invokeService overloads that accept a
     * service id.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private long id;
    /**
     * An int rather than a boolean, the same type as the ADMIN_ and IS_ADMIN constants, which
     * include -1 for an unknown state.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int isAdmin;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int isGlobal;
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private int disabled;

    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    private String description;

    public String getAppId() {
        return appId;
    }

    public int getAppType() {
        return appType;
    }

    public int getCountrySelected() {
        return countrySelected;
    }

    public String getDescription() {
        return description;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getDisplayAt() {
        return displayAt;
    }

    public String getEntryUri() {
        return entryUri;
    }

    public int getHighlight() {
        return highlight;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconDark() {
        return iconDark;
    }

    public long getId() {
        return id;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsGlobal() {
        return isGlobal;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returns the nested bean itself rather than a copy, so changes made through it show up in
     * this bean.
     */
    public PlatformUriBean getPlatformUri() {
        return platformUri;
    }

    public String getSites() {
        return sites;
    }

    public int getVisible() {
        return visible;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCountrySelected(int countrySelected) {
        this.countrySelected = countrySelected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public void setDisplayAt(int displayAt) {
        this.displayAt = displayAt;
    }

    public void setEntryUri(String entryUri) {
        this.entryUri = entryUri;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconDark(String iconDark) {
        this.iconDark = iconDark;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsGlobal(int isGlobal) {
        this.isGlobal = isGlobal;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlatformUri(PlatformUriBean platformUri) {
        this.platformUri = platformUri;
    }

    public void setSites(String sites) {
        this.sites = sites;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    /**
     * Only the name is printed, so a logged bean leaves out appId, entryUri and id; for the name
     * Notes, the output is TeamServiceInfoBean{name='Notes} followed by one space.
     */
    @Override
    public String toString() {
        return "TeamServiceInfoBean{"
                + "name='"
                + name
                + '}'
                + ' ';
    }

    /**
     * A JsonBean, not a response bean, whose only field is the android entry.
     */
    public static class PlatformUriBean extends JsonBean {
        @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
        private AndroidBean android;

        public AndroidBean getAndroid() {
            return android;
        }

        public void setAndroid(AndroidBean android) {
            this.android = android;
        }

        /**
         * Innermost level, holding the single uri string for the platform.
         */
        public static class AndroidBean extends JsonBean {
            @SecurityAnnotation(security = SecurityLevel.PRIVACY)
            @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
            private String uri;

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }
    }
}
