/*
 * One item in a TeamAddCardBean list. Its marked public fields hold the title, image URLs,
 * subtitle and a PRIVACY-tagged detailId. Unmarked private state (install status, id, app ID,
 * entry URI, sites, global flag) sits behind accessors, and equality and hashing depend on id
 * alone.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class TeamAddItemBean extends JsonBean {

    @JsonFieldMarker
    public String title;

    @JsonFieldMarker
    public String imageUrl;

    @JsonFieldMarker
    public String imageDarkUrl;


    @JsonFieldMarker
    public String subTitle;


    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String detailId;

    /**
     * Starts at 0 and changes only through setInstallStatus.
     */
    private int installStatus = 0;

    /**
     * The only key used by equals and hashCode. It defaults to 0, so two items that were never
     * given an id compare equal.
     */
    private long id;
    private String appId;
    private String entryUri;
    private String sites;
    private int isGlobal;

    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares only id and ignores the title and every other field. An object that is not a
        // TeamAddItemBean falls through to super.equals.
        if (obj instanceof TeamAddItemBean) {
            return id == ((TeamAddItemBean) obj).getId();
        }

        return super.equals(obj);
    }

    public String getAppId() {
        return appId;
    }

    public String getEntryUri() {
        return entryUri;
    }

    public long getId() {
        return id;
    }

    public int getIsGlobal() {
        return isGlobal;
    }

    public String getSites() {
        return sites;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same way
        // Long.hashCode does. For example, id 0x100000002 gives 1 ^ 2 = 3. Equal ids always
        // produce equal hashes, which keeps hashCode consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEntryUri(String entryUri) {
        this.entryUri = entryUri;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsGlobal(int isGlobal) {
        this.isGlobal = isGlobal;
    }

    public void setSites(String sites) {
        this.sites = sites;
    }

    @Override
    public String toString() {
        // Shows only the title; id and the other fields are left out.
        return ("TeamAddItemBean{title='" + title + "'}");
    }
}
